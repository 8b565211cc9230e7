/*
 * User adapter that binds to the shared G7203SDK singleton and calls init on it with the activity
 * when constructed.
 */
package com.n7277p.channel;

import android.app.Activity;

import com.n7277p.sdk.adapter.BaseUserAdapter;

public class G7203User extends BaseUserAdapter {
    public G7203User(Activity context) {
        super(context);
        mChannelSdk = G7203SDK.getInstance();
        mChannelSdk.init(context);
    }
}
