/*
 * Hosts the Unity player and forwards each lifecycle, key, permission and activity-result event to
 * the KYPlatform singleton. In most handlers the platform runs before the superclass; onNewIntent
 * is the exception, and onCreate splits the platform between both sides of super.onCreate. In the
 * other direction, the platform sends messages to Unity through callback, and Unity-side requests
 * reach the platform through unityToAndroid.
 */
package com.ky.game;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.fenrelia.KYPlatform;
import com.fenrelia.inter.ICallbackToUnity;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class MainGameActivity extends UnityPlayerActivity implements ICallbackToUnity {
    private final String TAG = "MainGameActivity";

    /**
     * Passed to the platform as the callback argument of init in onCreate, so platform code can
     * address Unity game objects and methods by name.
     */
    @Override
    public void callback(String gameObject, String methodName, String message) {
        UnityPlayer.UnitySendMessage(gameObject, methodName, message);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The platform sees every key event first, and its answer only chooses the dispatch path
        // below.
        boolean handle = KYPlatform.getInstance().dispatchKeyEvent(event);
        // Unclaimed ACTION_MULTIPLE events go straight to the Unity player. Every other event, and
        // any event the platform claimed, takes the normal dispatch path.
        if (handle || event.getAction() != KeyEvent.ACTION_MULTIPLE) {
            return super.dispatchKeyEvent(event);
        } else {
            // mUnityPlayer is inherited from UnityPlayerActivity, and its injectEvent result
            // becomes this method's return value.
            return mUnityPlayer.injectEvent(event);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The platform sees each activity result before the superclass handles it.
        KYPlatform.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        KYPlatform.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The timestamps bracket the three setup steps so the log can show how long each one took.
        long t1 = System.currentTimeMillis();

        // Runs before super.onCreate, so the platform is initialised before the Unity player
        // exists; the activity acts as both the context and the Unity callback.
        KYPlatform.getInstance().init(this, this);
        long t2 = System.currentTimeMillis();

        super.onCreate(savedInstanceState);
        long t3 = System.currentTimeMillis();

        // Runs after super.onCreate, so the Unity player already exists when the platform's
        // onCreate runs.
        KYPlatform.getInstance().onCreate(savedInstanceState);
        long t4 = System.currentTimeMillis();

        // The timings go to the error log; for example t1=1000, t2=1030, t3=1500 and t4=1520 log
        // init:30, super.onCreate:470 and KYPlatform.onCreate:20.
        Log.e(TAG, String.format("t1=%s,t2=%s,t3=%s,t4=%s", t1, t2, t3, t4));
        Log.e(TAG, "init:" + (t2 - t1));
        Log.e(TAG, "super.onCreate:" + (t3 - t2));
        Log.e(TAG, "KYPlatform.onCreate:" + (t4 - t3));
    }

    @Override
    protected void onDestroy() {
        KYPlatform.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Unlike the other handlers, the superclass runs first and the platform second.
        super.onNewIntent(intent);
        KYPlatform.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        KYPlatform.getInstance().onPause();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        KYPlatform.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onRestart() {
        KYPlatform.getInstance().onRestart();
        super.onRestart();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        KYPlatform.getInstance().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        KYPlatform.getInstance().onResume();
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        KYPlatform.getInstance().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        KYPlatform.getInstance().onStart();
        super.onStart();
        // Beyond the superclass, each start also resumes the inherited Unity player and reports
        // that the window has focus, without waiting for a real focus event.
        mUnityPlayer.resume();
        mUnityPlayer.windowFocusChanged(true);
    }

    @Override
    protected void onStop() {
        KYPlatform.getInstance().onStop();
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        KYPlatform.getInstance().onWindowFocusChanged(hasFocus);
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Hands an integer request type and a string argument to the platform's ucall and returns its
     * string result unchanged.
     */
    public String unityToAndroid(int type, String strVal) {
        return KYPlatform.getInstance().ucall(type, strVal);
    }
}
