/*
 * Cuts pixel rectangles out of an image file and saves each piece. tick reads "path" and a
 * "pixels" array of objects holding left, top, width and height, and builds Rectangles from them.
 * It then decodes the bitmap and lets CropUtils split it and save the pieces. The saved file paths
 * are reported through callback as JSON built by buildCallback.
 */
package com.fenrelia.handlers.image0800;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.fenrelia.crop.model.ImagePiece;
import com.fenrelia.crop.model.Rectangle;
import com.fenrelia.crop.utils.CropUtils;
import com.fenrelia.handlers.H0000;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * doc 截取图片<p>
 *     1.按传入的像素区域截取图片并保存<p>
 *     2.回调 result: -1 没有切割, 0 出错, 1 成功<p>
 */
public class CropPictureFromPixel_0801 extends H0000 {

    /**
     * filePaths holds the paths as a JSON array serialized to a string, e.g. ["a.png","b.png"] as
     * text, not as a nested array.
     */
    private JSONObject buildCallback(int code, String msg, String... paths) {
        JSONObject result = new JSONObject();
        try {
            result.put("result", code);
            result.put("filePaths", new JSONArray(paths).toString());
            result.put("msg", msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected String tick(String param) {
        JSONObject paramObj = str2Json(param);  //传进的数据
        final String path = getJValue(paramObj, "path", "");    //切割的图片路径
        JSONArray pixelJsonArr = getJArray(paramObj, "pixels", new JSONArray());    //从那些位置切割(可以有多个)
        //判断参数,如果没有要切割的点,不进行切割
        if (pixelJsonArr.length() == 0) {
            // An empty pixels array is answered with code -1 and the source path, and tick returns
            // error() without decoding the image.
            callback(buildCallback(-1, "没有切割",path));
            return error();
        }
        try {
            ArrayList<Rectangle> rectArrayList = new ArrayList<>();
            for (int i = 0; i < pixelJsonArr.length(); i++) {
                JSONObject o = pixelJsonArr.getJSONObject(i);
                Rectangle r = Rectangle.buildRectangle(o.getInt("left"), o.getInt("top"), o.getInt("width"), o.getInt("height"));
                rectArrayList.add(r);
            }
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            ArrayList<ImagePiece> arrayList = CropUtils.split(bitmap, rectArrayList);
            callback(buildCallback(1, "success", CropUtils.save(path, arrayList)));
            bitmap.recycle();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as a pixels entry lacking one of its four keys, is reported with
            // code 0 and the exception message; tick still returns success().
            callback(buildCallback(0, e.getLocalizedMessage(), path));
        }
        return success();
    }
}
