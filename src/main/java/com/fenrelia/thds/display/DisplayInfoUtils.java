/*
 * Reports the screen size in pixels and the insets taken up by a display cutout, ordered top,
 * bottom, left, right. On API 28 and later the insets come asynchronously from the decor view's
 * root window insets. On older versions a per-brand probe, using reflection, system properties,
 * resources or package features, yields a single notch height. That height is copied into all four
 * slots and delivered synchronously. Probe failures are logged and treated as a height of 0.
 */
package com.fenrelia.thds.display;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import com.fenrelia.KYPlatform;

import java.lang.reflect.Method;
import java.util.Locale;

public class DisplayInfoUtils {

    public static int[] getDisplaySize(Activity activity) {
        // Index 0 holds the width and index 1 the height, taken from the resources' display
        // metrics.
        int[] params = new int[2];
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        params[0] = metrics.widthPixels;
        params[1] = metrics.heightPixels;
        return params;
    }

    public interface NotchParamsListener {
        /**
         *  获取刘海参数 顺序为 top bottom left right
         */
        void onNotchParams(int params[]);
    }

    /**
     *  刘海屏是否支持
     *  顺序为 top bottom left right
     */
    public static void notchsupport(final Activity activity, final NotchParamsListener listener) {
        // A null listener returns without doing any work, since results are only delivered through
        // it.
        if (listener == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            notchsupportPUp(activity, listener);
        } else {
            // A single height fills every side. For example, a probe result of 80 becomes {80, 80,
            // 80, 80}, and the float is truncated by the int cast.
            int[] params = new int[4];
            int ret = (int) notchsupportPdown(activity);
            params[0] = ret;
            params[1] = ret;
            params[2] = ret;
            params[3] = ret;
            listener.onNotchParams(params);
        }
    }

    private static void notchsupportPUp(final Activity activity, final NotchParamsListener listener) {
        final View decorView = activity.getWindow().getDecorView();
        if (decorView == null) return;
        // Posting defers the read until the view has been laid out. If the root insets are still
        // null then, the listener is never called.
        decorView.post(new Runnable() {
            @Override
            public void run() {
                int params[] = new int[4];
                if (decorView != null) {
                    WindowInsets windowInsets = decorView.getRootWindowInsets();
                    if (windowInsets != null) {
                        DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                        // With no cutout, all four sides report 0.
                        if (displayCutout == null) {
                            params[0] = 0;
                            params[2] = 0;
                            params[3] = 0;
                            params[1] = 0;
                        } else {
                            params[0] = displayCutout.getSafeInsetTop();
                            params[1] = displayCutout.getSafeInsetBottom();
                            params[2] = displayCutout.getSafeInsetLeft();
                            params[3] = displayCutout.getSafeInsetRight();
                        }
                        listener.onNotchParams(params);
                    }
                }
            }
        });
    }

    /**
     *  通过各厂商的接口获取刘海高度（像素），无刘海或无法判断时返回 0
     *  //华为自己的判断API
     *  //Vivo自己的判断API
     *  //OPPO判断
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static float notchsupportPdown(final Context context) {
        // Lowercasing with Locale.ROOT keeps the brand comparisons below independent of the
        // device's default locale.
        String deviceBrand = Build.BRAND.toLowerCase(Locale.ROOT);
        // Passes the lowercased brand to the KYPlatform callback under code 9999 before any
        // probing.
        KYPlatform.getInstance().callback(9999, deviceBrand);
        if ("huawei".equals(deviceBrand) || "honor".equals(deviceBrand)) {//华为厂商判断是否是刘海屏
            if (hasNotchInScreenEMUI(context)) {
                int[] notchSize = getNotchSizeEMUI(context); //单位像素
                // Index 1 of the returned size is used as the height. The length check keeps a
                // short array from throwing.
                if (notchSize.length > 1) {
                    return notchSize[1];
                }
            }
        } else if ("xiaomi".equals(deviceBrand)) {//小米厂商判断是否是刘海屏
            // The system property is read with a default of 0, and only the value 1 counts as a
            // notch.
            if (getNotchMIUI("ro.miui.notch", 0) == 1) {
                // getIdentifier returns 0 when the resource does not exist, hence the check for a
                // positive id.
                int resourceId = context.getResources().getIdentifier("notch_height", "dimen", "android");
                if (resourceId > 0) {
                    return context.getResources().getDimensionPixelSize(resourceId);
                }
            }
        } else if ("vivo".equals(deviceBrand)) {//VIVO厂商判断是否是刘海屏
            if (hasNotchAtVivo(context)) {
                // A fixed 27 dp converted to pixels for the current density.
                return dp2px(context, 27); //单位像素
            }
        } else if ("oppo".equals(deviceBrand)) {//OPPO厂商判断是否是刘海屏
            if (context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism")) {
                // A fixed 80 is returned as pixels, without density scaling.
                return 80;
            }
        }
        return 0;
    }

    /**
     * Invokes the static isFeatureSupport(int) through reflection, so the receiver argument is
     * ignored. Any failure is logged and reported as no notch.
     */
    private static boolean hasNotchAtVivo(Context context) {
        try {
            Class FtFeature = context.getClassLoader().loadClass("android.util.FtFeature");
            Method method = FtFeature.getMethod("isFeatureSupport", int.class);
            return (boolean) method.invoke(FtFeature, 0x00000020);
        } catch (ClassNotFoundException e) {
            Log.e("Notch", "hasNotchAtVivo ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("Notch", "hasNotchAtVivo NoSuchMethodException");
        } catch (Exception e) {
            Log.e("Notch", "hasNotchAtVivo Exception");
        }
        return false;
    }

    @SuppressLint("PrivateApi")
    private static boolean hasNotchInScreenEMUI(Context context) {
        boolean ret = false;
        try {
            Class hwNotchSizeUtil = context.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = hwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(hwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e("displayInfoUtils", "hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("displayInfoUtils", "hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            Log.e("displayInfoUtils", "hasNotchInScreen Exception");
        }
        KYPlatform.getInstance().callback(9999, "华为:" + ret);
        return ret;
    }

    @SuppressLint("PrivateApi")
    private static int[] getNotchSizeEMUI(Context context) {
        // {0, 0} is returned when reflection fails, which makes the caller's height 0.
        int[] ret = new int[]{0, 0};
        try {
            Class hwNotchSizeUtil = context.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = hwNotchSizeUtil.getMethod("getNotchSize");
            return (int[]) get.invoke(hwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e("displayInfoUtils", "getNotchSize ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("displayInfoUtils", "getNotchSize NoSuchMethodException");
        } catch (Exception e) {
            Log.e("displayInfoUtils", "getNotchSize Exception");
        }
        return ret;
    }

    /**
     * Reads an integer system property through the hidden SystemProperties.getInt. Any exception,
     * including a missing class or method, yields defaultValue.
     */
    private static int getNotchMIUI(String key, int defaultValue) {
        try {
            Class systemProperties = Class.forName("android.os.SystemProperties");
            Method m = systemProperties.getMethod("getInt", String.class, int.class);
            return (int) m.invoke(null, key, defaultValue);
        } catch (Exception e) {
            Log.e("MainActivity", "Platform error: " + e.toString());
        }
        return defaultValue;
    }

    private static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel. For example, 27 dp at density 3.0 gives 81 + 0.5 = 81.5,
        // which truncates to 81; at density 2.75 it gives 74.25 + 0.5 = 74.75, which truncates to
        // 74.
        return (int) (dpValue * scale + 0.5f);
    }
}
