package com.fenrelia.thds;

import android.app.Activity;

import com.fenrelia.KYPlatform;

/**
 * Base of the platform's parts: they work on the activity the platform was started with.
 */
public class BaseUtils {
    public Activity getActivity() {
        return KYPlatform.getInstance().getActivity();
    }
}
