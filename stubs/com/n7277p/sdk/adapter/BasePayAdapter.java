// A stand-in for the channel framework's pay adapter (com.n7277p.sdk), written from its callers.
package com.n7277p.sdk.adapter;

import android.app.Activity;

import com.n7277p.sdk.open.BaseChannelSdk;
import com.n7277p.sdk.open.N7277OrderInfo;

/**
 * Pay, passed to the plug-in's SDK that the subclass binds.
 */
public class BasePayAdapter {
    protected BaseChannelSdk mChannelSdk;

    public BasePayAdapter(Activity context) {
    }

    public void pay(N7277OrderInfo info) {
        mChannelSdk.pay(info);
    }
}
