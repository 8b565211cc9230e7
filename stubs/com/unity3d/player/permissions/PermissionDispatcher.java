// A stand-in for the Unity engine's permission requester: a fragment added to the activity asks
// Android for the permissions, then runs one PermissionCallbackRunner per result on the UI thread.
package com.unity3d.player.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

import com.unity3d.player.IPermissionRequestCallbacks;

public class PermissionDispatcher extends Fragment {
    private static final int REQUEST_CODE = 96375;

    private String[] permissions;
    private IPermissionRequestCallbacks callbacks;

    public static void requestUserPermissions(Activity activity, String[] permissions, IPermissionRequestCallbacks callbacks) {
        PermissionDispatcher dispatcher = new PermissionDispatcher();
        dispatcher.permissions = permissions;
        dispatcher.callbacks = callbacks;
        activity.getFragmentManager().beginTransaction().add(dispatcher, "PermissionDispatcher").commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermissions(permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        Activity activity = getActivity();
        for (int i = 0; i < permissions.length; i++) {
            activity.runOnUiThread(new PermissionCallbackRunner(this, callbacks, permissions[i], grantResults[i],
                    activity.shouldShowRequestPermissionRationale(permissions[i])));
        }
        getFragmentManager().beginTransaction().remove(this).commit();
    }
}
