/*
 * Stand-in for the obfuscated native-ad SDK (no ad SDK is part of this build): it registers
 * view binders per placement and never loads an ad.
 */
package d.i.a;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class b {

    private static final b INSTANCE = new b();

    private final Map<String, d.i.a.a.b> binders = new HashMap<>();

    public static b h(Context context) {
        return INSTANCE;
    }

    public void m(String placement, d.i.a.a.b binder) {
        binders.put(placement, binder);
    }
}
