/*
 * Requests Android runtime permissions for the caller and reports the outcome through callback.
 * tick registers this object as the platform's permission listener and reads a "|"-separated
 * permission list and dialog texts. It answers at once through callback when checkPermission
 * passes, and otherwise requests the permissions, either directly or after an explanation dialog.
 * The platform then calls one of the listener methods: cancel reports error, granted forwards its
 * message, onResult sends the three permission lists as JSON, and an error shows a dialog that can
 * call askForPermission. Dialog texts are kept in fields because onRequestError runs after tick
 * has returned.
 */
package com.fenrelia.handlers.sys0100;

import FenreliaUnityLibs.R;

import android.content.DialogInterface;

import com.fenrelia.KYPlatform;
import com.fenrelia.handlers.H0000;
import com.fenrelia.thds.PermissionUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestPermission_0117 extends H0000  implements PermissionUtils.OnRequestPermissionsListener {

    @Override
    public void onRequestCancel(String msg) {
        print("onRequestCancel:" + msg);

        callback(error());
    }

    @Override
    public void onRequestError(String msg) {
        print("onRequestError:" + msg);
        print("onRequestError:" + Thread.currentThread().getName());

        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Both buttons share this listener, so which tells them apart, and any button but
                // the positive one reports error.
                if (which != DialogInterface.BUTTON_POSITIVE) {
                    callback(error());
                    return;
                }

                KYPlatform.permission().askForPermission();
            }
        };

        KYPlatform.hub().showDialog(settingPermission, messagePermission, new String[]{setPermission, cancelPermission}, new DialogInterface.OnClickListener[]{onClickListener, onClickListener});
    }

    @Override
    public void onRequestGranted(String msg) {
        print("onRequestGranted:" + msg);

        callback(msg);
    }

    @Override
    public void onResult(String grantedPermission, String cancelPermission, String refusedPermission) {

        JSONObject jSon = new JSONObject();

        try {
            // 允许的权限
            jSon.put("grantedPermission", grantedPermission);

            // 拒绝并勾选不再提醒的权限
            jSon.put("cancelPermission", cancelPermission);

            // 拒绝的权限
            jSon.put("refusedPermission", refusedPermission);


        } catch (JSONException e) {
            e.printStackTrace();
        }


        callback(jSon);

    }

    /**
     * Each tick loads these texts from string resources and then replaces them with the JSON
     * fields title, message, tips1, tips2 and sure when present.
     */
    private String settingPermission;
    private String messagePermission;
    private String setPermission;
    private String cancelPermission;
    private String sure;

    /**
     * Keyed by the raw permission string, so asking again for the same set replaces the stored
     * request JSON.
     */
    HashMap<String,JSONObject> pers = new HashMap<String, JSONObject>();
    private String[] permissions;
    @Override
    protected String tick(String msg) {


        // The listener is set before the input is checked, so it is registered even when an empty
        // request is rejected.
        KYPlatform.permission().setOnRequestPermissionsListener(this);

        if (!notNullOrEmpty(msg)) {
            return error();
        }


        JSONObject jSon = str2Json(msg);

        String permissionStr = getJValue(jSon,"permission","");
        String permissionDescription = getJValue(jSon,"permissionDescription","");
        String showTips = getJValue(jSon,"showTips","0");

        settingPermission = getActivity().getResources().getString(R.string.ky_setting_permission);
        messagePermission = getActivity().getResources().getString(R.string.ky_message_permission);
        setPermission = getActivity().getResources().getString(R.string.ky_set_permission);
        cancelPermission = getActivity().getResources().getString(R.string.ky_cancel_permission);
        sure = getActivity().getResources().getString(R.string.ky_sure);

        settingPermission = getJValue(jSon,"title", settingPermission);
        messagePermission = getJValue(jSon,"message", messagePermission);
        setPermission = getJValue(jSon,"tips1", setPermission);
        cancelPermission = getJValue(jSon,"tips2", cancelPermission);
        sure = getJValue(jSon,"sure", sure);

        pers.put(permissionStr,jSon);

        // The split takes a regex, so the pipe is escaped: "a|b" gives {"a", "b"}.
        permissions = permissionStr.split("\\|");
        if (KYPlatform.permission().checkPermission(permissions)) {
            callback(permissions);

            print("已有权限");
            return success();
        }

        // "0" requests at once, "1" first shows permissionDescription with one button, and any
        // other value returns error without requesting.
        if ("0".equals(showTips)) {
            KYPlatform.permission().requestPermission(permissions);
        } else if ("1".equals(showTips)) {

            KYPlatform.hub().showDialog("", permissionDescription, new String[]{sure}, new DialogInterface.OnClickListener[]{new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The field is read at click time, so a later tick before the click changes
                    // what is requested.
                    KYPlatform.permission().requestPermission(permissions);
                }
            }});
        }else{
            return  error();
        }

        return success();



    }


}
