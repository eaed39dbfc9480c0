// Stand-in for the maker's ad library, which is not rebuilt here: it shows no ad and only logs
// that the app asked for one.
package com.jalbedor.lib.ad;

import android.app.Activity;
import android.util.Log;

public class NewInteractionExpressUtils {
    public static final String TAG = "NewInteractionExpress";

    public static void showExpressAdByDay(Activity activity, boolean isShow) {
        Log.i(TAG, "no ad shown on " + activity.getClass().getSimpleName());
    }
}
