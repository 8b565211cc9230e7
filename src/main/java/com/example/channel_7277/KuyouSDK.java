package com.example.channel_7277;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import com.fenrelia.IFenreliaSDK;
import com.fenrelia.KYPlatform;
import com.n7277p.sdk.open.InitResult;
import com.n7277p.sdk.open.N7277SDK;

import org.json.JSONObject;

import java.util.Map;

/**
 * The 7277 channel's SDK: passes the activity's calls to the channel framework N7277SDK, starts the
 * channel's exit on the back key, and passes the framework's results to Unity through
 * KYPlatform.callback with these types:
 * <ul>
 * <li>{@link #TYPE_RESULT}: every result code and message, as "code|message" (1 init, 3 login,
 * 4 login failed, 5 logout, 11 exit);</li>
 * <li>{@link #TYPE_INIT}: init done, "1";</li>
 * <li>{@link #TYPE_LOGIN}: a login, its map as JSON (uid, user_id, token);</li>
 * <li>{@link #TYPE_LOGOUT}: a logout, "1";</li>
 * <li>{@link #TYPE_EXIT}: the player confirmed the exit, "1", just before the game ends.</li>
 * </ul>
 * Unity calls login, logout, pay and role upload on N7277SDK.getInstance() directly.
 */
public class KuyouSDK implements IFenreliaSDK, N7277SDK.Listener {
    public static final int TYPE_RESULT = 9000;
    public static final int TYPE_INIT = 9001;
    public static final int TYPE_LOGIN = 9002;
    public static final int TYPE_LOGOUT = 9003;
    public static final int TYPE_EXIT = 9004;

    public KuyouSDK() {
        N7277SDK.getInstance().setSDKListener(this);
    }

    private static Activity activity() {
        return KYPlatform.getInstance().getActivity();
    }

    /**
     * This channel names no version-check address of its own.
     */
    @Override
    public String getGameCheckVerUrl() {
        return "";
    }

    @Override
    public void onResult(int code, String msg) {
        KYPlatform.getInstance().callback(TYPE_RESULT, code + "|" + msg);
    }

    @Override
    public void onInitResult(InitResult result) {
        KYPlatform.getInstance().callback(TYPE_INIT, "1");
    }

    @Override
    public void onLoginResult(Map<String, String> data) {
        KYPlatform.getInstance().callback(TYPE_LOGIN, new JSONObject(data).toString());
    }

    @Override
    public void onLogout() {
        KYPlatform.getInstance().callback(TYPE_LOGOUT, "1");
    }

    @Override
    public void onExitResult() {
        KYPlatform.getInstance().callback(TYPE_EXIT, "1");
    }

    @Override
    public Context attachBaseContext(Context newBase) {
        return newBase;
    }

    @Override
    public ClassLoader getClassLoader(ClassLoader cl) {
        return cl;
    }

    @Override
    public Resources getResources(Resources cl) {
        return cl;
    }

    @Override
    public Boolean onConfigurationChanged(Configuration newConfig) {
        return null;
    }

    @Override
    public Boolean onCreate(Bundle savedInstanceState) {
        N7277SDK.getInstance().onCreate(activity());
        return null;
    }

    @Override
    public Boolean onPostCreate(Bundle savedInstanceState) {
        return null;
    }

    @Override
    public Boolean onStart() {
        return null;
    }

    @Override
    public Boolean onStop() {
        N7277SDK.getInstance().onStop(activity());
        return null;
    }

    @Override
    public Boolean finish() {
        return null;
    }

    @Override
    public Boolean onDestroy() {
        N7277SDK.getInstance().onDestroy(activity());
        return null;
    }

    @Override
    public Boolean onSaveInstanceState(Bundle outState) {
        return null;
    }

    @Override
    public Boolean onRestoreInstanceState(Bundle savedInstanceState) {
        return null;
    }

    @Override
    public Boolean onPause() {
        N7277SDK.getInstance().onPause(activity());
        return null;
    }

    @Override
    public Boolean onResume() {
        N7277SDK.getInstance().onResume(activity());
        return null;
    }

    @Override
    public Boolean onRestart() {
        return null;
    }

    @Override
    public Boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        return null;
    }

    @Override
    public Boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        N7277SDK.getInstance().onActivityResult(activity(), requestCode, resultCode, data);
        return null;
    }

    @Override
    public Boolean startActivityForResult(Intent intent, int requestCode) {
        return null;
    }

    @Override
    public Boolean startActivity(Intent intent, Bundle options) {
        return null;
    }

    @Override
    public Boolean onApplyThemeResource(Resources.Theme theme, int resid, boolean first) {
        return null;
    }

    /**
     * Starts the channel's exit and takes the back key.
     */
    @Override
    public Boolean onBackPressed() {
        N7277SDK.getInstance().exit();
        return Boolean.TRUE;
    }

    @Override
    public Boolean onNewIntent(Intent intent) {
        return null;
    }

    @Override
    public Boolean onPostResume() {
        return null;
    }

    @Override
    public Boolean onTitleChanged(CharSequence title, int color) {
        return null;
    }

    @Override
    public Boolean onWindowFocusChanged(boolean hasFocus) {
        return null;
    }
}
