/*
 * Cuts an image into a grid whose column and row edges are fractions of its width and height, and
 * saves each cell. tick parses "scaleX" and "scaleY" and makes each list end at 1.0. It then uses
 * runOnThread to decode the bitmap, turn every row and column pair into a pixel Rectangle, and let
 * CropUtils split and save the cells. The saved paths come back through callback.
 */
package com.fenrelia.handlers.image0800;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.fenrelia.KYPlatform;
import com.fenrelia.crop.model.ImagePiece;
import com.fenrelia.crop.model.Rectangle;
import com.fenrelia.crop.utils.CropUtils;
import com.fenrelia.handlers.H0000;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * desc 截取图片<p>
 *     1.按传入的比例网格截取图片并保存 <p>
 *     2.回调对象 result: 0 出错, 1 成功<p>
 */
public class CropPictureFromScale_0802 extends H0000 {

    /**
     * filePaths is a JSON array serialized to a string rather than a nested array.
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

    /**
     * Reads each entry as a double. If an entry is not numeric, parsing stops there and the values
     * read so far are returned.
     */
    public ArrayList<Double> parseJSONArray(JSONArray scaleArray) {
        ArrayList<Double> scaleArrayList = new ArrayList<>();
        try {
            for (int i = 0; i < scaleArray.length(); i++) {
                scaleArrayList.add(scaleArray.getDouble(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return scaleArrayList;
    }

    @Override
    protected String tick(String param) {
        //解析参数
        JSONObject paramObj = str2Json(param);
        final String path = getJValue(paramObj, "path", "");
        JSONArray widthScale = getJArray(paramObj, "scaleX", new JSONArray());   //横向切割比例
        JSONArray heightScale = getJArray(paramObj, "scaleY", new JSONArray()); //纵向切割比例
        //网格数组 切图
        if (widthScale.length() == 0 && heightScale.length() == 0) {
            // The request is refused, with code 0, only when both arrays are empty. A single empty
            // axis is accepted, because it becomes the one edge 1.0, meaning no cut on that axis.
            callback(buildCallback(0, "没有切割", path));
            return error();
        } else {
            // Each list must end at 1.0 so that the last cell reaches the image edge. For example,
            // scaleX [0.5] becomes [0.5, 1.0] and gives two columns, while [0.5, 1.0] is left
            // unchanged.
            final ArrayList<Double> scaleX = parseJSONArray(widthScale);
            final ArrayList<Double> scaleY = parseJSONArray(heightScale);
            //添加最后的切割 1
            if (scaleX.size() == 0 || scaleX.get(scaleX.size() - 1) != 1) {
                scaleX.add(1.0);
            }
            if (scaleY.size() == 0 || scaleY.get(scaleY.size() - 1) != 1) {
                scaleY.add(1.0);
            }
            KYPlatform.getInstance().runOnThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Bitmap bitmap = BitmapFactory.decodeFile(path);
                        double startX, startY;
                        double endX, endY;
                        double scaleStartX, scaleStartY;
                        int srcWidth = bitmap.getWidth();
                        int srcHeight = bitmap.getHeight();
                        ArrayList<Rectangle> rectArrayList = new ArrayList<>();

                        print("width:" + srcWidth + "\t height:" + srcHeight);
                        //切割第i行
                        for (int i = 0; i < scaleY.size(); i++) {
                            //切割第j列
                            for (int j = 0; j < scaleX.size(); j++) {
                                //找到比例最小值（起始坐标）
                                scaleStartX = (j == 0) ? 0 : scaleX.get(j - 1);
                                // A cell spans from the previous edge, or 0 for the first row or
                                // column, to the current edge.
                                scaleStartY = (i == 0) ? 0 : scaleY.get(i - 1);
                                //转换起始和结束x,y的像素坐标
                                startX = scaleStartX * srcWidth;
                                startY = scaleStartY * srcHeight;
                                endX = scaleX.get(j) * srcWidth;
                                endY = scaleY.get(i) * srcHeight;
                                // Worked example: a 200x100 image with scaleX [0.5, 1.0] and
                                // scaleY [1.0] gives (0,0,100,100) and (100,0,100,100) as left,
                                // top, width and height, in row-major order.
                                rectArrayList.add(Rectangle.buildRectangle(startX, startY, endX - startX, endY - startY));
                                print(String.format("startX = %s , startY = %s ,endX = %s ,endY = %s", startX, startY, endX - startX, endY - startY));
                            }
                        }
                        ArrayList<ImagePiece> imagePieceArrayList = CropUtils.split(bitmap, rectArrayList);
                        String[] fileUrls = CropUtils.save(path, imagePieceArrayList);
                        callback(buildCallback(1, "success", fileUrls));
                        bitmap.recycle();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any failure on the worker, including a file that cannot be decoded, is
                        // reported with code 0 and the exception message alongside the source
                        // path.
                        callback(buildCallback(0, e.getLocalizedMessage(), path));
                    }
                }

            });
        }
        return success();
    }

}
