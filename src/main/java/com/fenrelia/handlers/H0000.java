package com.fenrelia.handlers;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.fenrelia.IFenreliaSDK;
import com.fenrelia.KYPlatform;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of every Unity call handler. The number after the last "_" of a handler's class name is
 * the type Unity calls it by; tick gives the reply, and callback answers Unity later.
 */
public abstract class H0000 {
    public static final String SUCCESS = "1";
    public static final String ERROR = "0";

    public int type() {
        String name = getClass().getSimpleName();
        return Integer.parseInt(name.substring(name.lastIndexOf('_') + 1));
    }

    public String call(String value) {
        return tick(value);
    }

    protected abstract String tick(String param);

    /**
     * Runs once when the platform registers the handler.
     */
    protected void open() {
    }

    public void start() {
        open();
    }

    protected String success() {
        return SUCCESS;
    }

    protected String error() {
        return ERROR;
    }

    protected void callback(String msg) {
        KYPlatform.getInstance().callback(type(), msg);
    }

    protected void callback(JSONObject msg) {
        callback(msg.toString());
    }

    protected void callback(String[] msg) {
        callback(TextUtils.join("|", msg));
    }

    protected void print(String msg) {
        Log.d(getClass().getSimpleName(), msg);
    }

    protected boolean notNullOrEmpty(String str) {
        return str != null && str.length() > 0;
    }

    protected JSONObject str2Json(String str) {
        if (!notNullOrEmpty(str)) {
            return null;
        }
        try {
            return new JSONObject(str);
        } catch (JSONException e) {
            return null;
        }
    }

    protected String getJValue(JSONObject json, String key, String defaultValue) {
        if (json == null || !json.has(key)) {
            return defaultValue;
        }
        return json.optString(key, defaultValue);
    }

    protected JSONArray getJArray(JSONObject json, String key, JSONArray defaultValue) {
        JSONArray array = json == null ? null : json.optJSONArray(key);
        return array == null ? defaultValue : array;
    }

    protected int getIValue(JSONObject json, String key, int defaultValue) {
        return json == null ? defaultValue : json.optInt(key, defaultValue);
    }

    protected IFenreliaSDK sdk() {
        return KYPlatform.getInstance().getSDK();
    }

    protected Context getContext() {
        return KYPlatform.getInstance().getContext();
    }

    protected Activity getActivity() {
        return KYPlatform.getInstance().getActivity();
    }
}
