// A stand-in for the channel framework's plug-in base (com.n7277p.sdk), written from its callers.
package com.n7277p.sdk.open;

import android.app.Activity;

/**
 * A channel plug-in's SDK: one shared instance, bound to the activity of the last init.
 */
public abstract class BaseChannelSdk {
    protected static BaseChannelSdk instance;
    protected Activity mActivity;

    public void init(Activity activity) {
        mActivity = activity;
        initSDK(activity, new N7277Params());
        registerSDKListener();
    }

    public abstract void initSDK(Activity activity, N7277Params params);

    public abstract void registerSDKListener();

    public abstract void login();

    public abstract void logout();

    public abstract void exit();

    public abstract void pay(N7277OrderInfo info);

    public abstract boolean submitExtraData(N7277RoleInfo info);
}
