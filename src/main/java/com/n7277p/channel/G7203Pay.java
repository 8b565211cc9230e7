/*
 * Payment adapter whose channel is the shared G7203SDK singleton.
 */
package com.n7277p.channel;

import android.app.Activity;

import com.n7277p.sdk.adapter.BasePayAdapter;

public class G7203Pay extends BasePayAdapter {
    public G7203Pay(Activity context) {
        super(context);
        mChannelSdk = G7203SDK.getInstance();
    }
}
