/*
 * Asks for the record-audio and storage permissions through a static instance that holds the
 * asking activity and its listener. getInstence must be called before ApplyFor, which reads that
 * instance, and each call replaces it. ApplyFor reports granted at once when nothing is missing;
 * otherwise it requests only the missing permissions under REQUEST_CODE. The answer returns
 * through onRequestPermissionsResult, which sends granted or the denied list.
 */
package recorder.sound.recorder.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import recorder.sound.recorder.presenter.Interface.PermissionListener;

/**
 * Asks for the recorder's permissions that are missing. The answer reaches the activity, whose
 * onRequestPermissionsResult hands it here and on to the listener.
 */
public class ApplyForPermissions {
    /**
     * Results carrying any other code are ignored.
     */
    private static final int REQUEST_CODE = 1001;
    private static final String[] PERMISSIONS = new String[]{
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    private static ApplyForPermissions instence;
    private final Activity activity;
    private PermissionListener permissionListener;

    private ApplyForPermissions(Activity activity) {
        this.activity = activity;
    }

    /**
     * context is the activity that asks.
     */
    public static ApplyForPermissions getInstence(Context context) {
        // Replaced on every call, so the latest activity and its listener win.
        instence = new ApplyForPermissions((Activity) context);
        return instence;
    }

    public static void ApplyFor(PermissionListener permissionListener) {
        instence.permissionListener = permissionListener;
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            // Only missing permissions are requested: with RECORD_AUDIO already granted, the
            // request holds only the two storage permissions.
            if (ContextCompat.checkSelfPermission(instence.activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            permissionListener.granted();
        } else {
            ActivityCompat.requestPermissions(instence.activity, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Returns quietly when the code differs or no ApplyFor has stored a listener.
        if (requestCode != REQUEST_CODE || instence == null || instence.permissionListener == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        // permissions and grantResults are parallel arrays: denied, granted, granted puts only the
        // first permission in the denied list.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            instence.permissionListener.granted();
        } else {
            instence.permissionListener.denied(denied);
        }
    }
}
