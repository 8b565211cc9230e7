/*
 * Checks how PermissionDispatcher turns a permission request's answers into callbacks. The request
 * helper records each callback, answers the activity the dispatcher started for result with a
 * results array, and returns what was recorded. The test passes grant code 0 and deny code -1. It
 * compares the recorded order once at the emulated SDK level and once with SDK_INT forced to 29.
 */
package com.unity3d.player.permissions;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.RECORD_AUDIO;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Build;

import com.ky.game.Host;
import com.unity3d.player.IPermissionRequestCallbacks;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PermissionCallbackRunnerTest {
    /** Requests the permissions through the dispatcher, answers them with results, gives the callbacks. */
    private List<String> request(Activity a, String[] permissions, int... results) {
        List<String> got = new ArrayList<>();
        // The proxy records every callback as its method name plus the permission, so the list
        // keeps the order the callbacks were made in.
        PermissionDispatcher.requestUserPermissions(a, permissions,
                (IPermissionRequestCallbacks) Proxy.newProxyInstance(getClass().getClassLoader(),
                        new Class<?>[]{IPermissionRequestCallbacks.class}, (p, m, args) -> got.add(m.getName() + " " + args[0])));
        // Lets work the dispatcher posted to the main looper run, so its activity-for-result has
        // been started before it is read.
        ShadowLooper.idleMainLooper();
        ShadowActivity host = shadowOf(a);
        ShadowActivity.IntentForResult asked = host.getNextStartedActivityForResult();
        // Answers go under the platform's permission-results extra, one per requested permission,
        // in the order they were requested.
        asked.intent.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        host.receiveResult(asked.intent, Activity.RESULT_OK, asked.intent);
        // A second idle runs any callbacks posted after the result arrives; without it they would
        // not yet be in the list.
        ShadowLooper.idleMainLooper();
        return got;
    }

    @Test
    public void grantedDeniedAndDeniedWithoutRationaleOnSdk35And29() {
        Activity a = Host.start();
        // Only RECORD_AUDIO shows a rationale; READ_PHONE_STATE keeps the default of none, which
        // tells the two deny outcomes apart at SDK 29.
        shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(RECORD_AUDIO, true);
        assertEquals(Arrays.asList("onPermissionGranted " + CAMERA, "onPermissionDenied " + RECORD_AUDIO,
                "onPermissionDenied " + READ_PHONE_STATE), request(a, new String[]{CAMERA, RECORD_AUDIO, READ_PHONE_STATE}, 0, -1, -1));
        int sdk = Build.VERSION.SDK_INT;
        // At 29, a denial with no rationale becomes onPermissionDeniedAndDontAskAgain, while
        // RECORD_AUDIO, which has a rationale, stays a plain denial.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        try {
            assertEquals(Arrays.asList("onPermissionDenied " + RECORD_AUDIO, "onPermissionDeniedAndDontAskAgain " + READ_PHONE_STATE),
                    request(a, new String[]{RECORD_AUDIO, READ_PHONE_STATE}, -1, -1));
        } finally {
            // Restores the level so that later tests in the same run are not left at 29.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
