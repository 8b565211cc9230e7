// A stand-in for the sign-in and billing service (com.mchsdk.open), written from its callers: it keeps
// the signed-in account, answers each call through its callback and logs each call under the tag "MCApi".
package com.mchsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

public class MCApi {
    private static final String TAG = "MCApi";

    private IGPUserObsv loginCallback;
    private LogoutCallback logoutCallback;
    /** The account signed in through signIn, until a logout. */
    private GPUserResult account;
    private boolean login;

    public void init(Activity activity, boolean option, IGPSDKInitObsv obsv) {
        Log.i(TAG, "init");
        obsv.onInitFinish(1);
    }

    public void agreeCollect() {
        Log.i(TAG, "agreeCollect");
    }

    public void setLoginCallback(IGPUserObsv callback) {
        loginCallback = callback;
    }

    public void initLogoutCallback(LogoutCallback callback) {
        logoutCallback = callback;
    }

    /**
     * The stand-in runs no real-name check, so this callback is never answered.
     */
    public void initRealNameAuthenticationCallback(RealNameAuthenticationCallback callback) {
        Log.i(TAG, "initRealNameAuthenticationCallback");
    }

    /**
     * The stand-in's own call: what a player does in the service's login screen. The next
     * startlogin reports this account.
     */
    public void signIn(String accountNo, String token, String extraParam) {
        account = new GPUserResult(1, accountNo, token, extraParam);
    }

    public boolean isLogin() {
        return login;
    }

    /**
     * Reports the signed-in account with code 1, or code -1 when no account was signed in.
     */
    public void startlogin(Activity activity) {
        login = account != null;
        loginCallback.onFinish(login ? account : new GPUserResult(-1, null, null, null));
    }

    /**
     * Signs the account out and reports "1".
     */
    public void loginout(Activity activity) {
        login = false;
        account = null;
        logoutCallback.logoutResult("1");
    }

    /**
     * The stand-in takes no money: every order is answered "0", unpaid.
     */
    public void pay(Activity activity, OrderInfo order, PayCallback callback) {
        Log.i(TAG, "pay " + order + ": unpaid");
        callback.callback("0");
    }

    public void uploadRole(RoleInfo role, UploadRoleCallBack callBack) {
        Log.i(TAG, "uploadRole " + role);
        callBack.onUploadComplete("1");
    }

    /**
     * Asks the player to confirm the exit: confirming reports 1, cancelling 0.
     */
    public void exitDialog(Activity activity, final IGPExitObsv obsv) {
        new AlertDialog.Builder(activity)
                .setMessage("Exit the game?")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        obsv.onExitFinish(new GPExitResult(1));
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        obsv.onExitFinish(new GPExitResult(0));
                    }
                })
                .show();
    }

    public void stopFloating(Activity activity) {
        Log.i(TAG, "stopFloating");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public void onStop(Activity activity) {
        Log.i(TAG, "onStop");
    }

    public void onDestroy() {
        Log.i(TAG, "onDestroy");
    }
}
