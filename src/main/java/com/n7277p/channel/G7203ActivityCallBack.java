/*
 * Forwards the activity's lifecycle calls to the MCApi channel object from MCApiFactory, and
 * starts that object's initialisation when the activity is created. When the init observer fires,
 * it agrees to collection and then reports to N7277SDK: first status 1, then an InitResult.
 */
package com.n7277p.channel;

import android.app.Activity;
import android.content.Intent;

import com.mchsdk.open.IGPSDKInitObsv;
import com.mchsdk.open.MCApiFactory;
import com.n7277p.sdk.defaultSdk.BaseActivityCallBack;
import com.n7277p.sdk.open.InitResult;
import com.n7277p.sdk.open.N7277SDK;

public class G7203ActivityCallBack extends BaseActivityCallBack {
    @Override
    protected String getTag() {
        return "7203 ActivityCallBack";
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        MCApiFactory.getMCApi().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Activity activity) {
        // The init result arrives asynchronously through the observer, after onCreate has already
        // returned.
        MCApiFactory.getMCApi().init(activity, true, new IGPSDKInitObsv() {
            @Override
            public void onInitFinish(int i) {
                // The finish code i is never checked, so every call to onInitFinish reports
                // success to N7277SDK.
                MCApiFactory.getMCApi().agreeCollect();
                N7277SDK.getInstance().onResult(1, "7203 SDK init success");
                InitResult initResult = new InitResult(false);
                N7277SDK.getInstance().onInitResult(initResult);
            }
        });

    }

    @Override
    public void onDestroy(Activity activity) {
        MCApiFactory.getMCApi().onDestroy();
    }

    @Override
    public void onPause(Activity activity) {
        MCApiFactory.getMCApi().onPause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        MCApiFactory.getMCApi().onResume(activity);
    }

    @Override
    public void onStop(Activity activity) {
        MCApiFactory.getMCApi().onStop(activity);
    }
}
