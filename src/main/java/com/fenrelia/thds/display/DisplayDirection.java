/*
 * A singleton that tracks the device's physical angle and the display's rotation for one Activity.
 * After init, an OrientationEventListener fires on sensor updates. Each callback reads the display
 * rotation, compares both values with the last stored ones, and notifies the registered listeners
 * with the old and new values before storing the new ones. destroy stops the sensor, drops the
 * listeners and clears the singleton, so init must be called again on the next instance.
 */
package com.fenrelia.thds.display;

import android.app.Activity;
import android.hardware.SensorManager;
import android.os.Build;
import android.view.OrientationEventListener;
import android.view.WindowManager;

/**
 * 监听屏幕角度（orientation）与显示方向（direction）的变化
 * */
public class DisplayDirection {
    /**
     * Created lazily by getInstance and set back to null by destroy, so the next getInstance call
     * builds a fresh object whose isinit is false.
     */
    private static DisplayDirection instance;

    private DisplayDirection() {
    }

    public static DisplayDirection getInstance() {
        if (instance == null) {
            synchronized (DisplayDirection.class) {
                if (instance == null) {
                    instance = new DisplayDirection();
                }
            }
        }
        return instance;
    }

    /*
     * 返回 Display.getRotation() 的值：0/1/2/3 分别对应旋转 0/90/180/270 度
     */
    public int getCurrentDirection(Activity activity) {
        // Queries the display directly instead of the cached field, so it works before init and
        // between sensor callbacks.
        return activity.getWindowManager().getDefaultDisplay().getRotation();
    }
    /**
     * The last rotation seen by the sensor callback. It starts at -3, so the first callback always
     * reports a change, for example from -3 to 1 in landscape.
     */
    private int mCurrentDirection = -3;

    /*
     * 最近一次收到的设备角度（0-359）
     *  -1：屏幕角度改变了，但是无法判断方向，-1的时候就是当前方向未知
     *  -3：尚未收到任何角度
     * */
    public int getCurrentOrientation() {
        return mCurrentOrientation;
    }
    private int mCurrentOrientation = -3;

    public interface OrientationChangeListener {
        void onOrientationChange(int oldOrientation, int orientation);
    }
    private OrientationEventListener mOrientationListener = null;
    private OrientationChangeListener mOrientationChangeListener = null;
    /**
     * The field is read on every callback, so a listener set after init still receives later
     * changes, and a new one replaces the previous one.
     */
    public void setOrientationChangeListener(OrientationChangeListener changeListener) {
        this.mOrientationChangeListener = changeListener;
    }

    /**
     *  Display.getRotation() 的值 0/1/2/3
     */
    public interface DirectionChangeListener {
        public void onDirectionChange(int oldDirection, int direction);
    }
    private DirectionChangeListener mDirectionChangeListener = null;
    public void setDirectionChangeListener(DirectionChangeListener changeListener) {
        this.mDirectionChangeListener = changeListener;
    }

    /**
     * Guards against registering a second sensor listener. It is set only at the end of init.
     */
    public boolean isinit = false;
    public void init(final Activity activity) {
        if (isinit) return;
        // On API 28 and later the window is laid out into the cutout area along the short edges.
        // runOnUiThread applies the attributes at once on the UI thread, or posts them otherwise.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            final WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.getWindow().setAttributes(lp);
                }
            });
        }
        mOrientationListener = new OrientationEventListener(activity, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int rotation) {
                // Both comparisons use the stored values before they are overwritten below, so
                // listeners receive the previous value as the old argument.
                int direction = activity.getWindowManager().getDefaultDisplay().getRotation();
                if (mCurrentDirection != direction) {
                    if (mDirectionChangeListener != null) {
                        mDirectionChangeListener.onDirectionChange(mCurrentDirection, direction);
                    }
                }
                // rotation may be OrientationEventListener.ORIENTATION_UNKNOWN (-1) when the
                // device lies flat, and that change is reported like any other.
                if (mCurrentOrientation != rotation) {
                    if (mOrientationChangeListener != null) {
                        mOrientationChangeListener.onOrientationChange(mCurrentOrientation, rotation);
                    }
                }
                mCurrentOrientation = rotation;
                mCurrentDirection = direction;
            }
        };
        // Without an orientation sensor the listener is never enabled and both stored values stay
        // -3.
        if (mOrientationListener.canDetectOrientation()) {
            mOrientationListener.enable();
        } else {
            mOrientationListener.disable();
        }
        isinit = true;
    }

    public void destroy() {
        if (mOrientationListener != null) {
            mOrientationListener.disable();
            mOrientationListener = null;
        }
        if (mOrientationChangeListener != null) {
            mOrientationChangeListener = null;
        }
        if (mDirectionChangeListener != null) {
            mDirectionChangeListener = null;
        }
        if (instance != null) {
            instance = null;
        }
    }
}
