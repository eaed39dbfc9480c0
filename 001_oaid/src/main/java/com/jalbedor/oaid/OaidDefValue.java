/*
 * Identifier source that DevicesUtil creates by reflection; reqPermission signals a grant through
 * its first Runnable and a denial through its second.
 */
package com.jalbedor.oaid;

import androidx.annotation.Keep;

@Keep
public interface OaidDefValue {
    @Keep
    String getMacAddress();
    @Keep
    boolean hasPermission();
    @Keep
    String getIMEI();
    @Keep
    void reqPermission(Runnable hasPer, Runnable noPer);
}
