/*
 * Keeps device identifiers and support state in static fields shared across the process, and fills
 * the OAID on first use from a fallback provider. getOaid tries the provider's MAC address, then
 * its IMEI, and asks for permission first when it is missing. The permission outcome may arrive
 * later through callbacks, which store the value and fire the single pending Runnable set through
 * setCallBack.
 */
package com.jalbedor.oaid;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.Keep;

/**
 * 设备信息获取获得，后面需要添加新的方法可在该处添加
 */
@Keep
public class DevicesUtil {

    /**
     * Sentinel stored when permission is denied. Because it is non-empty, getOaid does not retry,
     * yet getOaid still returns "" for it.
     */
    private static final String NULL = "NULL";
    protected static Runnable mCallBack = null;
    @Keep
    private static String oaid  = null;
    private static String aaid  = null;
    private static String vaid  = null;
    private static boolean isSupportOaid = false;
    private static int errorCode = 0;

    @SuppressLint("MissingPermission")
    public static String getOaid() {
        if (TextUtils.isEmpty(oaid)) {
            try {
                // LibInit.mDefValueClass names the provider class, which needs an accessible
                // no-argument constructor. Any of the three reflection failures caught below
                // leaves oaid unchanged.
                OaidDefValue oaidDefValue = (OaidDefValue) Class.forName(LibInit.mDefValueClass).newInstance();

                try {
                    oaid = oaidDefValue.getMacAddress();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (TextUtils.isEmpty(oaid)) {
                    // Without permission the IMEI read is put off: the grant path stores the IMEI,
                    // the denial path stores the sentinel, and both run the pending callback.
                    if (oaidDefValue.hasPermission()) {
                        try {
                            oaid = oaidDefValue.getIMEI();
                        } catch (Exception e) { }
                    } else {
                        oaidDefValue.reqPermission(() -> {
                            oaid = oaidDefValue.getIMEI();
                            runCallBack();
                        }, () -> {
                            oaid = NULL;
                            runCallBack();
                        });
                    }
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

        // Callers never get null or the sentinel back; both are returned as an empty string.
        if (NULL.equals(oaid) || oaid == null) {
            return "";
        }
        return oaid;
    }

    public static void setOaid(String oaid) {
        DevicesUtil.oaid = oaid;
    }

    public static String getAaid() {
        return aaid;
    }

    public static void setAaid(String aaid) {
        DevicesUtil.aaid = aaid;
    }

    public static String getVaid() {
        return vaid;
    }

    public static void setVaid(String vaid) {
        DevicesUtil.vaid = vaid;
    }

    public static boolean isIsSupportOaid() {
        return isSupportOaid;
    }

    public static void setIsSupportOaid(boolean isSupportOaid) {
        DevicesUtil.isSupportOaid = isSupportOaid;
    }

    public static int getErrorCode() {
        return errorCode;
    }

    public static void setErrorCode(int errorCode) {
        DevicesUtil.errorCode = errorCode;
    }

    /**
     * Runs the callback at once if a value is cached or the lookup finds one at once. Otherwise it
     * stores it, and only one pending callback is kept, so a second call replaces the first.
     */
    public static void setCallBack(Runnable callBack) {
        if (TextUtils.isEmpty(oaid)) {
            mCallBack = callBack;
            getOaid();
            if (!TextUtils.isEmpty(oaid)) {
                runCallBack();
            }
        } else {
            if (callBack != null) {
                callBack.run();
            }
        }
    }

    public static void runCallBack() {
        if (mCallBack!=null) {
            mCallBack.run();
        }
        // Cleared after running, so a later runCallBack does nothing until setCallBack stores
        // another callback.
        mCallBack = null;
    }
}
