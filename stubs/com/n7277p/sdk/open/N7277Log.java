// A stand-in for the channel framework's log (com.n7277p.sdk), written from its callers.
package com.n7277p.sdk.open;

import android.util.Log;

public class N7277Log {
    public static void dLog(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void wLog(String tag, String msg) {
        Log.w(tag, msg);
    }
}
