package com.fenrelia.thds;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions: checks them, requests them and sorts the answer for the listener.
 */
public class PermissionUtils extends BaseUtils {

    public static final int REQUEST_CODE = 117;

    public interface OnRequestPermissionsListener {
        /**
         * Each list is joined with "|": granted, refused with "don't ask again" (cancel), and
         * refused.
         */
        void onResult(String grantedPermission, String cancelPermission, String refusedPermission);

        void onRequestGranted(String msg);

        void onRequestError(String msg);

        void onRequestCancel(String msg);
    }

    private OnRequestPermissionsListener listener;

    public void setOnRequestPermissionsListener(OnRequestPermissionsListener listener) {
        this.listener = listener;
    }

    /**
     * True when every one of the permissions is granted.
     */
    public boolean checkPermission(String... permissions) {
        for (String permission : permissions) {
            if (getActivity().checkPermission(permission, Process.myPid(), Process.myUid())
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void requestPermission(String[] permissions) {
        getActivity().requestPermissions(permissions, REQUEST_CODE);
    }

    /**
     * The answer to requestPermission. onResult gets the three lists, then onRequestGranted the
     * granted ones when all were granted, else onRequestError the ones refused for good when there
     * are any, else onRequestCancel the refused ones.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        List<String> granted = new ArrayList<String>();
        List<String> cancel = new ArrayList<String>();
        List<String> refused = new ArrayList<String>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else if (!getActivity().shouldShowRequestPermissionRationale(permissions[i])) {
                cancel.add(permissions[i]);
            } else {
                refused.add(permissions[i]);
            }
        }
        String grantedStr = TextUtils.join("|", granted);
        String cancelStr = TextUtils.join("|", cancel);
        String refusedStr = TextUtils.join("|", refused);
        listener.onResult(grantedStr, cancelStr, refusedStr);
        if (!granted.isEmpty() && cancel.isEmpty() && refused.isEmpty()) {
            listener.onRequestGranted(grantedStr);
        } else if (!cancel.isEmpty()) {
            listener.onRequestError(cancelStr);
        } else {
            listener.onRequestCancel(refusedStr);
        }
    }

    /**
     * Opens this app's page in the system settings, where the user can grant the permissions.
     */
    public void askForPermission() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", getActivity().getPackageName(), null));
        getActivity().startActivity(intent);
    }
}
