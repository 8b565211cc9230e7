/*
 * Reports the screen's safe area to the caller as one JSON object of string values: the top,
 * bottom, left and right notch insets, the display width and height, and a rotation code. tick
 * returns success at once and does the work on the platform's thread runner. There it initialises
 * DisplayDirection and sends one report. It then registers a direction listener, so a fresh report
 * goes through callback after every rotation change, and one request can receive several
 * callbacks.
 */
package com.fenrelia.handlers.sys0100;

import android.view.Surface;

import com.fenrelia.KYPlatform;
import com.fenrelia.handlers.H0000;
import com.fenrelia.thds.display.DisplayDirection;
import com.fenrelia.thds.display.DisplayInfoUtils;

import org.json.JSONObject;

/**
 * 获取 安全区域 状态参数信息
 */
public class GetScreenSafearea_0115 extends H0000 {

    private void noticeNotchsupport() {
        DisplayInfoUtils.notchsupport(getActivity(), new DisplayInfoUtils.NotchParamsListener() {
            @Override
            public void onNotchParams(int[] notchs) {
                int[] screenSize = DisplayInfoUtils.getDisplaySize(getActivity());

                int direction = DisplayDirection.getInstance().getCurrentDirection(getActivity());
                JSONObject jSon = new JSONObject();
                // Entries 2 and 3 of the notch array are used as the left and right insets, and
                // entries 0 and 1 as top and bottom.
                int notchleft = notchs[2];
                int notchright = notchs[3];
                // 仅仅输入偏移
                if (notchleft == 0 && notchright != 0)
                    notchleft = notchright;
                // With the branch above, an inset on one side only is mirrored to the other: left
                // 0 and right 80 become 80 and 80, while both 0 stays 0.
                if (notchleft != 0 && notchright == 0)
                    notchright = notchleft;

                try {
                    jSon.put("top", "" + notchs[0]);
                    jSon.put("bottom", "" + notchs[1]);
                    jSon.put("left", "" + notchleft);
                    jSon.put("right", "" + notchright);
                    jSon.put("width", "" + screenSize[0]);
                    jSon.put("height", "" + screenSize[1]);
                    // Rotations 0, 90, 180 and 270 are sent as "1", "3", "2", "4". Any other value
                    // leaves "direction" out of the JSON.
                    if (direction == Surface.ROTATION_0) {
                        jSon.put("direction", "1");
                    } else if (direction == Surface.ROTATION_90) {
                        jSon.put("direction", "3");
                    } else if (direction == Surface.ROTATION_180) {
                        jSon.put("direction", "2");
                    } else if (direction == Surface.ROTATION_270) {
                        jSon.put("direction", "4");
                    }
                } catch (Exception e) {
                    // A failed put is only logged, and the partly filled object is still sent
                    // below.
                    e.printStackTrace();
                }
                callback(jSon);
            }
        });
    }

    @Override
    protected String tick(String msg) {

        KYPlatform.getInstance().runOnThread(new Runnable() {
            @Override
            public void run() {

                // 获取屏幕安全区域
                DisplayDirection.getInstance().init(getActivity());
                noticeNotchsupport();

                // Each rotation change rebuilds the whole report, not only the direction field.
                DisplayDirection.getInstance().setDirectionChangeListener(new DisplayDirection.DirectionChangeListener() {
                    @Override
                    public void onDirectionChange(int oldDirection, int newDirection) {
                        noticeNotchsupport();
                    }
                });
            }
        });
        return success();
    }
}
