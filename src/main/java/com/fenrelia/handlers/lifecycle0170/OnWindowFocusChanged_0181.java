/*
 * Puts the activity window into edge-to-edge, hidden-navigation mode, then echoes the parameter
 * back through callback and returns success.
 */
package com.fenrelia.handlers.lifecycle0170;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.fenrelia.handlers.H0000;

public class OnWindowFocusChanged_0181 extends H0000 {
    @Override
    protected String tick(String param) {
        WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
        // Cutout mode exists only from Android P on; older versions keep their attributes, which
        // are still written back.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            attributes.layoutInDisplayCutoutMode=WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        getActivity().getWindow().setAttributes(attributes);
        final Window window = getActivity().getWindow();
        View decorView = window.getDecorView();
        final int uiOptions = decorView.getWindowSystemUiVisibility();
        final int newUiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

        // 当前可见性含有其他标志时，重新设置为全屏沉浸的标志
        if ((uiOptions & newUiOptions) != uiOptions) {
            // For example an extra SYSTEM_UI_FLAG_FULLSCREEN bit triggers the reset, while a
            // subset such as LAYOUT_STABLE alone is left unchanged, so missing flags are not
            // added.
            decorView.setSystemUiVisibility(newUiOptions);
        }

        callback(param);

        return success();
    }

}
