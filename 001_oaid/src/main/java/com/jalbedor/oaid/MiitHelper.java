/*
 * Starts the MIIT identifier SDK with this object as its listener and records an unsupported state
 * for certain init results. Any non-null IdSupplier the SDK reports is forwarded to the
 * AppIdsUpdater given at construction.
 */
package com.jalbedor.oaid;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

class MiitHelper implements IIdentifierListener {

    public interface AppIdsUpdater {
        void OnIdsAvalid( IdSupplier ids);
    }

    private AppIdsUpdater _listener;

    public MiitHelper(AppIdsUpdater callback) {
        _listener = callback;
    }

    public void getDeviceIds(Context cxt) {
        int nres = initSdk(cxt);
        // Each of these five return codes marks OAID as unsupported and stores the code; any other
        // result leaves both values untouched.
        if (nres == 1008612) {
            DevicesUtil.setIsSupportOaid(false);
            DevicesUtil.setErrorCode(nres);
        } else if (nres == 1008613) {
            DevicesUtil.setIsSupportOaid(false);
            DevicesUtil.setErrorCode(nres);
        } else if (nres == 1008611) {
            DevicesUtil.setIsSupportOaid(false);
            DevicesUtil.setErrorCode(nres);
        } else if (nres == 1008614) {
            DevicesUtil.setIsSupportOaid(false);
            DevicesUtil.setErrorCode(nres);
        } else if (nres == 1008615) {
            DevicesUtil.setIsSupportOaid(false);
            DevicesUtil.setErrorCode(nres);
        }
        // Runs whatever DevicesUtil callback is pending as soon as InitSdk returns, whatever its
        // result.
        DevicesUtil.runCallBack();
    }

    private int initSdk(Context cxt) {
        return MdidSdkHelper.InitSdk (cxt, true, this);
    }

    public void OnSupport(boolean b, IdSupplier idSupplier) {
        if (idSupplier == null) {
            return;
        }
        if (_listener!= null) {
            _listener.OnIdsAvalid(idSupplier);
        }
    }
}
