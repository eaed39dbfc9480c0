// Stand-in for the phone vendor's device-id SDK (no registry serves it); see MdidSdkHelper.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
