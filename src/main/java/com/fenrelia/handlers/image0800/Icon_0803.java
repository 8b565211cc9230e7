/*
 * Gets a picture from the camera or gallery and crops it to a requested size and shape. tick reads
 * the options, clears the destination file and prepares ImageUtil with size, format, file size and
 * rotation. It then opens the camera or gallery through KYPlatform's picture utility. onCallback
 * later receives the picked image, starts the crop with the shape kept in mShape, and reports the
 * finished crop or a failure through callback.
 */
package com.fenrelia.handlers.image0800;

import android.app.Activity;
import android.net.Uri;

import com.fenrelia.KYPlatform;
import com.fenrelia.crop.ImageUtil;
import com.fenrelia.handlers.H0000;
import com.fenrelia.thds.ObtainPictureUtils;

import java.io.File;

import org.json.JSONObject;

/**
 * desc 使用相机/相册 拍照裁切获取图片<p>
 */
public class Icon_0803 extends H0000 implements ObtainPictureUtils.OnObtainPictureListener {

    /**
     * Codes used here: 1 means the cropped file is ready, -1 means an empty path, -2 means setup
     * failed or the type is unknown, and -3 means picking or cropping failed.
     */
    private JSONObject buildCallback(int code, String msg, String path) {
        JSONObject result = new JSONObject();
        try {
            result.put("result", code);
            result.put("filePaths", path);
            result.put("msg", msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void open() {
        // Registers this handler with the picture utility, which delivers the results handled in
        // onCallback.
        KYPlatform.obtainPictureUtils().addListener(this);
    }

    /**
     * Kept from tick for onCallback, because the crop starts in a later callback and needs the
     * shape chosen here.
     */
    private String mShape;  //图片形状

    @Override
    protected String tick(String jsonStr) {
        JSONObject paramObj = str2Json(jsonStr);    //参数解释
        //裁剪图片形状,默认圆形 "circular"
        mShape = getJValue(paramObj, "shape", "circular");
        //获取图片来源, 默认相机
        String type = getJValue(paramObj, "type", "camera");
        //图片存储路径
        String path = getJValue(paramObj, "path", "");
        //裁剪图片尺寸, 默认：400*400
        String sizeStr = getJValue(paramObj, "size", "400*400");
        //图片大小, 默认：100
        String fileSizeStr = getJValue(paramObj, "fileSize", "100");
        //是否允许旋转头像,默认1 0:禁止旋转,1:允许旋转
        String isRotate = getJValue(paramObj, "isRotate", "1");
        // The path must be non-empty. Its text after the last dot becomes the image format, e.g.
        // "png" for "/a/b.png"; a path without a dot passes the whole path.
        if ("".equals(path)) {
            callback(buildCallback(-1, "传入的地址为空", path));
            return error();
        }
        //获得图片的类型(png,jpg)
        String fileType = path.substring(path.lastIndexOf(".") + 1);
        //获取裁剪图片的尺寸
        String[] whStr = sizeStr.split("\\*");
        // A size such as "300*200" gives 300 by 200. Fewer than two parts, or a part that is not a
        // number, falls back to 400 by 400.
        int[] wh = new int[2];
        try {
            if (whStr.length < 2)
                throw new NumberFormatException("");
            wh[0] = Integer.valueOf(whStr[0]);
            wh[1] = Integer.valueOf(whStr[1]);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            wh[0] = 400;
            wh[1] = 400;
        }
        // A non-numeric fileSize falls back to 50, while an absent key gives the default of 100.
        Integer fileSize;
        try {
            fileSize = Integer.valueOf(fileSizeStr);
        } catch (NumberFormatException nfe) {
            fileSize = 50;
        }
        try {
            // Any old file is deleted and missing parent folders are created before the picture is
            // requested.
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
            if (null != file.getParentFile()) {
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
            }
            //初始化裁剪图片的操作
            ImageUtil.getInstance().init(getActivity(), wh, path, fileType, fileSize, isRotate);
            //通过相机获取图片
            if ("camera".equalsIgnoreCase(type)) {
                KYPlatform.obtainPictureUtils().openCameraAndCrop(path);
                //通过相册获取图片
            } else if ("photo".equalsIgnoreCase(type)) {
                KYPlatform.obtainPictureUtils().openPhotoAndCrop(path);
            } else {
                throw new Exception("type error.");
            }
        } catch (Exception e) {
            callback(buildCallback(-2, e.getLocalizedMessage(), path));
        }
        return success();
    }

    //使用相机/相册 获取图片 回调
    @Override
    public void onCallback(final int resultCode, final int requestCode, Uri uri, String filePath, String errorMsg) {
        // A CROP result means cropping has finished. Camera or gallery results instead start the
        // crop, and other request codes return without a callback.
        if (resultCode == Activity.RESULT_OK) {
            //裁剪完成
            if (ObtainPictureUtils.CROP == requestCode) {
                callback(buildCallback(1, "success", filePath));
                return;
            }
            String type;
            switch (requestCode) {
                case ObtainPictureUtils.CAMERA_AND_CROP:
                    type = "camera";
                    break;
                case ObtainPictureUtils.PHOTO_AND_CROP:
                    type = "photo";
                    break;
                default:
                    return;
            }
            print("onCallback: startCropImage");
            // The crop starts on the UI thread, with the picked uri, its source type and the shape
            // from the last tick.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ImageUtil.getInstance().startUCrop(getActivity(), uri, type, mShape);
                }
            });
        } else {
            callback(buildCallback(-3, errorMsg, filePath));
        }
    }

}
