package com.jalbedor.oaid;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import java.util.ArrayList;

/**
 * The library's entry: the app calls init once, then reads the ids through DevicesUtil.
 */
@Keep
public class LibInit {
    /** The OaidDefValue class that DevicesUtil.getOaid asks; OaidDef unless init names another. */
    public static String mDefValueClass = OaidDef.class.getName();

    /**
     * Keeps defValueClass when it is given, drops uncaught exceptions from the listed class-name
     * prefixes (the SDK's always) and asks the device-id SDK for its ids.
     */
    public static void init(Context context, String defValueClass, ArrayList<String> carchClassName) {
        if (!TextUtils.isEmpty(defValueClass)) {
            mDefValueClass = defValueClass;
        }
        new BaseCarchUtils(carchClassName);
        new MiitHelper(ids -> {
            DevicesUtil.setOaid(ids.getOAID());
            DevicesUtil.setVaid(ids.getVAID());
            DevicesUtil.setAaid(ids.getAAID());
            DevicesUtil.setIsSupportOaid(ids.isSupported());
        }).getDeviceIds(context);
    }
}
