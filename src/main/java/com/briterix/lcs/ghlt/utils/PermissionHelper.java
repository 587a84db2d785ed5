package com.briterix.lcs.ghlt.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Checks and requests runtime permissions for an activity. The activity passes its
 * onRequestPermissionsResult on to handleResult (or onRequestPermissionsResult), and the callback
 * runs once every requested permission is granted.
 */
public class PermissionHelper {

    private static final int REQUEST_CODE = 0x51;

    private Activity activity;
    private PermissionCallback callback;

    public PermissionHelper(Activity activity, PermissionCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * True when all are held; always true below API 23, where they are granted at install.
     */
    public boolean hasPermissions(String[] permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void requestPermissions(String[] permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callback.onGranted();
        } else {
            activity.requestPermissions(permissions, REQUEST_CODE);
        }
    }

    public void handleResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || grantResults.length == 0) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        callback.onGranted();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        handleResult(requestCode, permissions, grantResults);
    }

    public interface PermissionCallback {
        void onGranted();
    }
}
