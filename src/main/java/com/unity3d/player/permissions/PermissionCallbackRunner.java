/*
 * Delivers the result of one permission request to a callbacks object as a Runnable. It picks
 * granted, denied, or denied-and-don't-ask-again from the stored grant result, the platform API
 * level and the rationale flag.
 */
package com.unity3d.player.permissions;

import android.content.pm.PackageManager;
import android.os.Build;

import com.unity3d.player.IPermissionRequestCallbacks;

class PermissionCallbackRunner implements Runnable {

    private IPermissionRequestCallbacks callbacks;
    private String permission;
    private int grantResult;
    /**
     * When true, a denial is always reported as a plain denial, whatever the API level.
     */
    private boolean showRationale;

    /**
     * Only stores the values; no callback fires until run executes.
     */
    PermissionCallbackRunner(
            PermissionDispatcher permissionDispatcher,
            IPermissionRequestCallbacks callbacks,
            String permission,
            int grantResult,
            boolean showRationale) {
        this.callbacks = callbacks;
        this.permission = permission;
        this.grantResult = grantResult;
        this.showRationale = showRationale;
    }

    /**
     * Example: on SDK 29, a denied result with showRationale false calls
     * onPermissionDeniedAndDontAskAgain, while the same input on SDK 30 calls onPermissionDenied.
     */
    @Override
    public void run() {
        // Any result other than denied or granted invokes no callback.
        if (grantResult == PackageManager.PERMISSION_DENIED) {
            // Below API 30, a denial without a rationale is reported as "don't ask again"
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R || this.showRationale) {
                this.callbacks.onPermissionDenied(this.permission);
            } else {
                this.callbacks.onPermissionDeniedAndDontAskAgain(this.permission);
            }
        } else if (grantResult == PackageManager.PERMISSION_GRANTED) {
            this.callbacks.onPermissionGranted(this.permission);
        }
    }
}
