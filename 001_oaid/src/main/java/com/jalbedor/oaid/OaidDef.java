/*
 * Provider with no identifiers: both getters return "", permission is reported missing, and
 * reqPermission runs only the denial callback.
 */
package com.jalbedor.oaid;

public class OaidDef implements OaidDefValue {
    @Override
    public String getMacAddress() {
        return "";
    }

    @Override
    public boolean hasPermission() {
        return false;
    }

    @Override
    public String getIMEI() {
        return "";
    }

    @Override
    public void reqPermission(Runnable hasPer, Runnable noPer) {
        noPer.run();
    }
}
