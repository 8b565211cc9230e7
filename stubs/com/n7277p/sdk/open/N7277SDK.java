// A stand-in for the channel framework's entry point (com.n7277p.sdk), written from its callers.
package com.n7277p.sdk.open;

import android.app.Activity;
import android.content.Intent;

import com.n7277p.channel.G7203ActivityCallBack;
import com.n7277p.channel.G7203Pay;
import com.n7277p.channel.G7203User;
import com.n7277p.sdk.adapter.BasePayAdapter;
import com.n7277p.sdk.adapter.BaseUserAdapter;
import com.n7277p.sdk.defaultSdk.BaseActivityCallBack;

import java.util.Map;

/**
 * Hosts the channel plug-in: loads its adapters when the game's activity is created, hands it the
 * activity calls, takes the game's login, logout, pay, role and exit calls to it, and passes the
 * plug-in's results to the listener.
 */
public class N7277SDK {
    private static final String TAG = "N7277SDK";
    private static final N7277SDK instance = new N7277SDK();

    /**
     * Gets the plug-in's results.
     */
    public interface Listener {
        void onResult(int code, String msg);

        void onInitResult(InitResult result);

        void onLoginResult(Map<String, String> data);

        void onLogout();

        void onExitResult();
    }

    private Listener listener;
    private BaseUserAdapter userAdapter;
    private BasePayAdapter payAdapter;
    private BaseActivityCallBack activityCallBack;

    public static N7277SDK getInstance() {
        return instance;
    }

    public void setSDKListener(Listener listener) {
        this.listener = listener;
    }

    // The plug-in's results.

    public void onResult(int code, String msg) {
        N7277Log.dLog(TAG, "onResult " + code + " " + msg);
        listener.onResult(code, msg);
    }

    public void onInitResult(InitResult result) {
        N7277Log.dLog(TAG, "onInitResult " + result);
        listener.onInitResult(result);
    }

    public void onLoginResult(Map<String, String> data) {
        listener.onLoginResult(data);
    }

    public void onLogout() {
        listener.onLogout();
    }

    public void onExitResult() {
        listener.onExitResult();
    }

    // The activity's calls. onCreate loads the plug-in for this activity.

    public void onCreate(Activity activity) {
        userAdapter = new G7203User(activity);
        payAdapter = new G7203Pay(activity);
        activityCallBack = new G7203ActivityCallBack();
        activityCallBack.onCreate(activity);
    }

    public void onPause(Activity activity) {
        activityCallBack.onPause(activity);
    }

    public void onResume(Activity activity) {
        activityCallBack.onResume(activity);
    }

    public void onStop(Activity activity) {
        activityCallBack.onStop(activity);
    }

    public void onDestroy(Activity activity) {
        activityCallBack.onDestroy(activity);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        activityCallBack.onActivityResult(activity, requestCode, resultCode, data);
    }

    // The game's calls.

    public void login() {
        userAdapter.login();
    }

    public void logout() {
        userAdapter.logout();
    }

    public void exit() {
        userAdapter.exit();
    }

    public boolean submitExtraData(N7277RoleInfo info) {
        return userAdapter.submitExtraData(info);
    }

    public void pay(N7277OrderInfo info) {
        payAdapter.pay(info);
    }
}
