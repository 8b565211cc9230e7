/*
 * Opens the camera or the gallery to obtain a picture without cropping. tick chooses by "type" and
 * returns error() for an unknown type or a failure to open. open registers this handler as a
 * listener. onCallback reports camera and gallery results through callback, tagged with the type.
 */
package com.fenrelia.handlers.image0800;

import android.app.Activity;
import android.net.Uri;

import com.fenrelia.KYPlatform;
import com.fenrelia.handlers.H0000;
import com.fenrelia.thds.ObtainPictureUtils;

import org.json.JSONObject;

/**
 * desc 使用相机/相册 拍照获取图片<p>
 */
public class ObtainPicture_0800 extends H0000 implements ObtainPictureUtils.OnObtainPictureListener {

    /**
     * Codes: 1 for success and -1 for failure; type is "camera" or "photo".
     */
    private JSONObject buildCallback(int code, String msg, String path, String type) {
        JSONObject result = new JSONObject();
        try {
            result.put("result", code);
            result.put("filePaths", path);
            result.put("type", type);
            result.put("msg", msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void open() {
        KYPlatform.obtainPictureUtils().addListener(this);
    }

    @Override
    protected String tick(String param) {
        JSONObject o = str2Json(param);
        String type = getJValue(o, "type", "");
        String path = getJValue(o, "path", "");

        // Matching ignores case, so "Camera" also opens the camera.
        if ("camera".equalsIgnoreCase(type)) {
            try {
                KYPlatform.obtainPictureUtils().openCamera(path);
            } catch (Exception e) {
                e.printStackTrace();
                return error();
            }
        } else if ("photo".equalsIgnoreCase(type)) {
            try {
                KYPlatform.obtainPictureUtils().openPhoto(path);
            } catch (Exception e) {
                e.printStackTrace();
                return error();
            }
        } else {
            return error();
        }
        return success();
    }

    //使用相机/相册 获取图片 回调
    @Override
    public void onCallback(int resultCode, int requestCode, Uri shareUri, String filePath, String errorMsg) {
        final String type;
        // Only the CAMERA and PHOTO request codes are handled; any other code returns without a
        // callback.
        if (ObtainPictureUtils.CAMERA == requestCode) {
            type = "camera";
        } else if (ObtainPictureUtils.PHOTO == requestCode) {
            type = "photo";
        } else {
            return;
        }
        // On success, msg carries errorMsg as received. For any other result code, the message
        // becomes "error:" followed by errorMsg, with code -1.
        if (resultCode == Activity.RESULT_OK) {
            try {
                callback(buildCallback(1, errorMsg, filePath, type));
            } catch (Exception e) {
                e.printStackTrace();
                callback(buildCallback(-1, e.getLocalizedMessage(), filePath, type));
            }
        } else {
            try {
                throw new Exception("error:" + errorMsg);
            } catch (Exception e) {
                e.printStackTrace();
                callback(buildCallback(-1, e.getLocalizedMessage(), filePath, type));
            }
        }
    }
}
