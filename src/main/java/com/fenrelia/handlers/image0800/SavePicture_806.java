/*
 * Copies an image file into an app-named folder under the public Pictures directory and has the
 * media scanner index it. Each outcome is reported through callback with a result code, the source
 * and destination paths, a message, and whether both storage read and write permissions are
 * granted.
 */
package com.fenrelia.handlers.image0800;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.fenrelia.KYPlatform;
import com.fenrelia.handlers.H0000;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc 保存图片到系统相册目录
 */
public class SavePicture_806 extends H0000 {

    /**
     * Permission state is read each time a report is built, so it reflects the moment of that
     * outcome.
     */
    private JSONObject buildCallback(String code, String imgPath, String newImgPath, String msg) {
        boolean hasPermission = KYPlatform.permission().checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        JSONObject jsonStr = new JSONObject();
        try {
            jsonStr.put("hasPermission", hasPermission);
            jsonStr.put("result", code);
            //要保存的图片路径
            jsonStr.put("path", imgPath);
            //保存的图片路径
            jsonStr.put("newPath", newImgPath);
            jsonStr.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonStr;
    }

    @Override
    protected String tick(String param) {
        //图片路径
        JSONObject o = str2Json(param);
        String path = getJValue(o, "path", "");

        //获得文件
        File file = new File(path);
        if (!file.exists()) {
            callback(buildCallback("-1", path, "", "文件不存在"));
            return error();
        }
        //获取文件名
        String name = file.getName();
        //获得保存的路径
        String savePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        //app 名
        String appName = KYPlatform.info().getAppName();
        //新的路径
        String newImgPath = savePath + File.separator + appName + File.separator + name;

        // For example, "/x/cat.png" in an app named "Demo" goes to Pictures/Demo/cat.png, keeping
        // the file name.
        File newFile = new File(newImgPath);
        //复制文件
        boolean result = KYPlatform.stream().copy(file, newFile);
        // A failed copy gives code -2, and its message points at storage permissions.
        if (!result) {
            callback(buildCallback("-2", path, newImgPath, "拷贝失败. 权限?"));
            return error();
        }
        // The broadcast asks the scanner to index the copy so it shows in the system gallery; an
        // exception here gives code -3.
        try {
            //文件保存时执行媒体扫描,生成媒体文件并加入到系统的媒体文件数据库中
            Intent scanMediaVideoIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri mediaUri = Uri.fromFile(newFile);
            scanMediaVideoIntent.setData(mediaUri);
            getActivity().sendBroadcast(scanMediaVideoIntent);

            callback(buildCallback("1", path, newImgPath, "success"));
        } catch (Exception e) {
            callback(buildCallback("-3", path, newImgPath, e.getLocalizedMessage()));
            return error();
        }
        return success();
    }

}
