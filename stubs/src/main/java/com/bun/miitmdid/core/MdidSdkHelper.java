// Stand-in for the phone vendor's device-id SDK, which no registry serves. It plays the device:
// the system property "mdid.oaid" is the id the device gives ("mdid.vaid" and "mdid.aaid" beside
// it). Without it the device has no id and the call returns the unsupported code in "mdid.code"
// (1008612 unless set).
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class MdidSdkHelper {
    public static final int SUCCESS = 0;

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        String oaid = System.getProperty("mdid.oaid");
        if (oaid == null) {
            return Integer.getInteger("mdid.code", 1008612);
        }
        listener.OnSupport(true, new IdSupplier() {
            @Override
            public boolean isSupported() {
                return true;
            }

            @Override
            public String getOAID() {
                return oaid;
            }

            @Override
            public String getVAID() {
                return System.getProperty("mdid.vaid", "");
            }

            @Override
            public String getAAID() {
                return System.getProperty("mdid.aaid", "");
            }
        });
        return SUCCESS;
    }
}
