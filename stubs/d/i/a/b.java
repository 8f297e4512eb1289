/*
 * Stand-in for the obfuscated native-ad SDK (no ad SDK is part of this build): it takes view
 * binders per placement and never loads an ad.
 */
package d.i.a;

import android.content.Context;

public class b {

    private static final b INSTANCE = new b();

    public static b h(Context context) {
        return INSTANCE;
    }

    public void m(String placement, d.i.a.a.b binder) {
    }
}
