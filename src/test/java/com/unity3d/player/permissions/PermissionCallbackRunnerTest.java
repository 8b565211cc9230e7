package com.unity3d.player.permissions;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.RECORD_AUDIO;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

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

@RunWith(RobolectricTestRunner.class)
public class PermissionCallbackRunnerTest {
    @Test
    public void grantedDeniedAndDeniedWithoutRationaleOnSdk35() {
        Activity a = Host.start();
        List<String> got = new ArrayList<>();
        PermissionDispatcher.requestUserPermissions(a, new String[]{CAMERA, RECORD_AUDIO, READ_PHONE_STATE},
                (IPermissionRequestCallbacks) Proxy.newProxyInstance(getClass().getClassLoader(),
                        new Class<?>[]{IPermissionRequestCallbacks.class}, (p, m, args) -> got.add(m.getName() + " " + args[0])));
        ShadowLooper.idleMainLooper();
        ShadowActivity host = shadowOf(a);
        shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(RECORD_AUDIO, true);
        ShadowActivity.IntentForResult asked = host.getNextStartedActivityForResult();
        asked.intent.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{0, -1, -1});
        host.receiveResult(asked.intent, Activity.RESULT_OK, asked.intent);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("onPermissionGranted " + CAMERA, "onPermissionDenied " + RECORD_AUDIO,
                "onPermissionDenied " + READ_PHONE_STATE), got);
    }
}
