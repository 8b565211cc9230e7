// A stand-in for the channel framework's user adapter (com.n7277p.sdk), written from its callers.
package com.n7277p.sdk.adapter;

import android.app.Activity;

import com.n7277p.sdk.open.BaseChannelSdk;
import com.n7277p.sdk.open.N7277RoleInfo;

/**
 * Login, logout, exit and role data, passed to the plug-in's SDK that the subclass binds.
 */
public class BaseUserAdapter {
    protected BaseChannelSdk mChannelSdk;

    public BaseUserAdapter(Activity context) {
    }

    public void login() {
        mChannelSdk.login();
    }

    public void logout() {
        mChannelSdk.logout();
    }

    public void exit() {
        mChannelSdk.exit();
    }

    public boolean submitExtraData(N7277RoleInfo info) {
        return mChannelSdk.submitExtraData(info);
    }
}
