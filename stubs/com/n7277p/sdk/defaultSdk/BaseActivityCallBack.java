// A stand-in for the channel framework's activity callback (com.n7277p.sdk), written from its callers.
package com.n7277p.sdk.defaultSdk;

import android.app.Activity;
import android.content.Intent;

import com.n7277p.sdk.open.N7277Log;

/**
 * The activity calls the framework hands a plug-in; by default each is only logged under the
 * plug-in's tag.
 */
public abstract class BaseActivityCallBack {
    protected abstract String getTag();

    public void onCreate(Activity activity) {
        N7277Log.dLog(getTag(), "onCreate");
    }

    public void onPause(Activity activity) {
        N7277Log.dLog(getTag(), "onPause");
    }

    public void onResume(Activity activity) {
        N7277Log.dLog(getTag(), "onResume");
    }

    public void onStop(Activity activity) {
        N7277Log.dLog(getTag(), "onStop");
    }

    public void onDestroy(Activity activity) {
        N7277Log.dLog(getTag(), "onDestroy");
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        N7277Log.dLog(getTag(), "onActivityResult " + requestCode + " " + resultCode);
    }
}
