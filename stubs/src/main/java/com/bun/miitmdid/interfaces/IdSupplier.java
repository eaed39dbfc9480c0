// Stand-in for the phone vendor's device-id SDK (no registry serves it); see MdidSdkHelper.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();

    String getVAID();

    String getAAID();
}
