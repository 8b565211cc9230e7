/*
 * Drives type 117 permission requests and checks what Unity hears back. A request either resolves
 * at once, when the payload is empty or every permission is already held, or it goes to Android's
 * permission prompt. The test feeds the prompt's answer back through onRequestPermissionsResult.
 * The activity then sends a JSON summary with granted, cancelled and refused lists, followed by a
 * second 117 message holding the granted list or "0". shouldShowRequestPermissionRationale decides
 * which kind of denial it is. With a rationale the denial counts as refused and ends there.
 * Without one it counts as cancelled, and a dialog offers the app's settings page.
 */
package com.fenrelia.handlers;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.RECORD_AUDIO;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import FenreliaUnityLibs.R;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.ky.game.Host;
import com.ky.game.MainGameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PermissionTest {
    private MainGameActivity activity;

    @Before
    public void setUp() {
        activity = Host.start();
    }

    /** Requests RECORD_AUDIO and answers it as Android would; returns onResult's JSON. */
    private String requestAndAnswer(int result) {
        // The permission field can list several permissions joined by "|", as heldAlreadyOrEmpty
        // shows.
        assertEquals("1", activity.unityToAndroid(117, "{\"permission\":\"" + RECORD_AUDIO + "\"}"));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(RECORD_AUDIO, request.requestedPermissions[0]);
        // 0 is PERMISSION_GRANTED and -1 is PERMISSION_DENIED. The request code and permissions
        // come from the recorded request, so the activity sees an answer to its own request.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
        // Drops any activity start caused by the answer, so later getNextStartedActivity checks
        // see only later starts.
        shadowOf(activity).clearNextStartedActivities();
        return Host.await(117);
    }

    @Test
    public void heldAlreadyOrEmpty() {
        // An empty payload is turned down at once with "0". Once both permissions are held, the
        // joined list comes back unchanged and no system request is made.
        assertEquals("0", activity.unityToAndroid(117, ""));
        shadowOf(activity.getApplication()).grantPermissions(CAMERA, RECORD_AUDIO);
        assertEquals("1", activity.unityToAndroid(117, "{\"permission\":\"" + CAMERA + "|" + RECORD_AUDIO + "\"}"));
        assertEquals(CAMERA + "|" + RECORD_AUDIO, Host.await(117));
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void grantedAndRefused() {
        assertEquals("{\"grantedPermission\":\"" + RECORD_AUDIO + "\",\"cancelPermission\":\"\",\"refusedPermission\":\"\"}",
                requestAndAnswer(0));
        assertEquals(RECORD_AUDIO, Host.await(117));

        // A new activity, and with it no leftover Unity messages. With the rationale flag set, the
        // denial below counts as refused.
        activity = Host.start();
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(RECORD_AUDIO, true);
        assertEquals("{\"grantedPermission\":\"\",\"cancelPermission\":\"\",\"refusedPermission\":\"" + RECORD_AUDIO + "\"}",
                requestAndAnswer(-1));
        // A refused permission ends with "0" and never brings up the settings dialog.
        assertEquals("0", Host.await(117));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** Refused for good: gives the settings dialog, with the title and message it must show. */
    private AlertDialog settingsDialog() {
        // With no rationale flag set, the denial is reported under cancelPermission and the
        // settings dialog appears.
        assertEquals("{\"grantedPermission\":\"\",\"cancelPermission\":\"" + RECORD_AUDIO + "\",\"refusedPermission\":\"\"}",
                requestAndAnswer(-1));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.ky_setting_permission), shadowOf(dialog).getTitle().toString());
        assertEquals(activity.getString(R.string.ky_message_permission), shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    @Test
    public void refusedForGoodOffersSettings() {
        // The negative button only reports "0".
        settingsDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals("0", Host.await(117));
        activity = Host.start();
        settingsDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The settings start is posted, so the looper must run before the started intent can be
        // read; it targets this app's details page by package name.
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals("package:com.ky.game", intent.getDataString());
    }

    @Test
    public void showTipsFirst() {
        // With showTips "1", the permissionDescription is shown in a dialog first, and the system
        // request waits until that dialog's positive button is pressed.
        assertEquals("1", activity.unityToAndroid(117, "{\"permission\":\"" + CAMERA + "\",\"showTips\":\"1\",\"permissionDescription\":\"why\"}"));
        assertNull(shadowOf(activity).getLastRequestedPermission());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("why", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }
}
