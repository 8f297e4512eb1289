/*
 * Stand-in for the ad mediation SDK (ads.mediation.sdk): loads no ads. It holds the listener that
 * the app registers, takes its impression-data receiver, and reads its remote config from the
 * documented defaults in res/values/config.xml (a key with no default throws, as an unset value).
 */
package ads.mediation.sdk;

import android.content.Context;
import android.content.res.Resources;

import ads.mediation.sdk.listener.AdListener;

public class AdManager {

    private static AdManager sInstance;

    private Context context;
    private AdListener adListener;

    private AdManager(Context context) {
        this.context = context;
    }

    public static synchronized AdManager get(Context context) {
        if (sInstance == null) {
            sInstance = new AdManager(context.getApplicationContext());
        } else if (context != null) {
            sInstance.context = context.getApplicationContext();
        }
        return sInstance;
    }

    /** The class and static method that receive the raw impression JSON. */
    public void registerImpDataReceiver(String className, String methodName) {
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    /** The listener the SDK reports its ad events to. */
    public AdListener getAdListener() {
        return adListener;
    }

    public String getString(String key) {
        Resources res = context.getResources();
        int id = res.getIdentifier(key, "string", context.getPackageName());
        if (id == 0) {
            throw new Resources.NotFoundException(key);
        }
        return res.getString(id);
    }
}
