package com.fenrelia.handlers.sys0100;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.fenrelia.KYPlatform;
import com.fenrelia.handlers.H0000;

import java.util.Locale;

/**
 * 获取 屏幕信息
 */
public class ScreenInfo_0107 extends H0000 {
    @Override
    protected String tick(String msg) {

        //屏幕宽度（像素）
        //屏幕高度（像素）
        //屏幕密度（0.75 / 1.0 / 1.5）
        //屏幕密度DPI（120 / 160 / 240）
        //屏幕方向（0 、1、2、3）

        DisplayMetrics dm = new DisplayMetrics();
        Activity activity = KYPlatform.getInstance().getActivity();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Rotation is the display's Surface rotation constant, 0 to 3.
        int rotation = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();


        // 屏幕宽度（像素）
        int width = dm.widthPixels;

        // 屏幕高度（像素）
        int height = dm.heightPixels;

        // 屏幕密度（0.75 / 1.0 / 1.5）
        final float density = dm.density;

        // 屏幕密度DPI（120 / 160 / 240）
        final int densityDpi = dm.densityDpi;

        // Fields are width, height, density, dpi, rotation. For example,
        // "1080,1920,3.000000,480,0": %f always prints six decimals, with a point in any locale.
        String format = "%d,%d,%f,%d,%d";


        return String.format(Locale.US, format,width,height,density,densityDpi,rotation);

    }


}
