/*
 * Waits for a screenshot file to appear, then optionally scales and compresses it. tick reads the
 * options and returns success() regardless of the outcome. A runOnThread worker polls the path up
 * to count times, sleeping before each check, and saves the processed image. The result is
 * reported through callback, and the file is deleted if any step fails.
 */
package com.fenrelia.handlers.image0800;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;

import com.fenrelia.KYPlatform;
import com.fenrelia.crop.utils.CropUtils;
import com.fenrelia.handlers.H0000;

import org.json.JSONObject;

/**
 * desc 截取屏幕<p>
 *     1.等待截图文件生成后按需缩放、压缩并保存<p>
 *     2.回调对象 result: 1 成功, -2 出错, -3 路径为空, -4 删除文件失败<p>
 */
public class ScreenCapture_0805 extends H0000 {

    private JSONObject buildCallback(int code, String paths) {
        JSONObject result = new JSONObject();
        try {
            result.put("result", code);
            result.put("filePaths", paths);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected String tick(String param) {
        JSONObject paramObj = str2Json(param);
        final String path = getJValue(paramObj, "path", "");
        //缩放图片尺寸, 格式 width*height, 默认不缩放
        final String sizeStr = getJValue(paramObj, "size", "");
        //图片大小上限, 默认不限制
        final int reqFileSize = getIValue(paramObj, "fileSize", Integer.MAX_VALUE);
        //查找图片的次数
        final int count = getIValue(paramObj, "count", 3);
        //间隔时间
        final int sleep = getIValue(paramObj, "sleep", 300);

        KYPlatform.getInstance().runOnThread(new Runnable() {
            @Override
            public void run() {
                // An empty path is reported as -3 by the worker rather than rejected in tick.
                if ("".equals(path)) {
                    callback(buildCallback(-3, null));
                    return;
                }
                //获取裁剪图片的尺寸
                int width = 0, height = 0;
                // A size such as "720*1280" sets the scale target. A malformed value leaves width
                // and height at 0, so no scaling happens.
                if (!"".equals(sizeStr)) {
                    String[] wh = sizeStr.split("\\*");
                    try {
                        if (wh.length < 2)
                            throw new NumberFormatException("");
                        width = Integer.valueOf(wh[0]);
                        height = Integer.valueOf(wh[1]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                try {
                    boolean isFind = false;
                    for (int i = 0; i < count; i++) {
                        // Sleeping comes before each check, so even a file that already exists
                        // waits once. A count of 0 or less skips the loop and ends in the
                        // not-found failure.
                        SystemClock.sleep(sleep);
                        boolean exists = KYPlatform.stream().exists(path);
                        if (exists) {
                            isFind = true;
                            //获得图片判断图片类型(png,jpg)
                            int index = path.lastIndexOf(".");
                            String type = path.substring(index + 1);
                            Bitmap b = BitmapFactory.decodeFile(path);
                            if (width != 0 && height != 0) {
                                b = KYPlatform.obtainPictureUtils().zoomImage(b, width, height);
                            }
                            b = KYPlatform.obtainPictureUtils().compressImage(b, reqFileSize, type);
                            // The processed bitmap is saved through CropUtils.saveMyBitmap using
                            // the same path.
                            CropUtils.saveMyBitmap(path, b, "");
                            break;
                        }
                    }
                    if (!isFind) {
                        throw new Exception("not file");
                    }
                    callback(buildCallback(1, path));
                } catch (Exception e) {
                    e.printStackTrace();
                    callback(buildCallback(-2, null));
                    // After -2 the file is deleted; if deletion throws, a second callback with -4
                    // follows the -2.
                    try {
                        KYPlatform.stream().delete(path);
                    } catch (Exception fe) {
                        fe.printStackTrace();
                        callback(buildCallback(-4, null));
                    }
                }
            }
        });
        return success();
    }

}
