/*
 * Tests the channel SDK wiring. Every test starts the game and consumes its init messages, then
 * calls N7277SDK directly. It checks two things: the Unity messages, where TYPE_RESULT carries
 * "code|text", and what the sign-in and billing service logged under the MCApi tag, read back as
 * one newline-joined string. Exit is checked through Host.exitStatus, so a confirmed exit does not
 * end the JVM.
 */
package com.n7277p.channel;

import static com.example.channel_7277.KuyouSDK.TYPE_EXIT;
import static com.example.channel_7277.KuyouSDK.TYPE_INIT;
import static com.example.channel_7277.KuyouSDK.TYPE_LOGIN;
import static com.example.channel_7277.KuyouSDK.TYPE_LOGOUT;
import static com.example.channel_7277.KuyouSDK.TYPE_RESULT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.ky.game.Host;
import com.ky.game.MainGameActivity;
import com.mchsdk.open.MCApiFactory;
import com.n7277p.sdk.open.N7277OrderInfo;
import com.n7277p.sdk.open.N7277RoleInfo;
import com.n7277p.sdk.open.N7277SDK;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ChannelTest {
    private MainGameActivity a;

    /** Each test starts the game: the channel's init reaches Unity. */
    @Before
    public void start() {
        a = Host.start();
        // Consuming both init messages here leaves each test's own awaits free of them.
        assertEquals("1|7203 SDK init success", Host.await(TYPE_RESULT));
        assertEquals("1", Host.await(TYPE_INIT));
    }

    /** What the sign-in and billing service was asked. */
    private static String service() {
        StringBuilder b = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MCApi")) {
            b.append(item.msg).append('\n');
        }
        return b.toString();
    }

    @Test
    public void login() throws Exception {
        N7277SDK.getInstance().login();
        // Login fails with code 4 before anyone is signed in. After signIn with account, token and
        // extra value, login reports code 3, and the login message carries the account as uid and
        // user_id along with the token.
        assertEquals("4|7203 SDK login fail", Host.await(TYPE_RESULT));
        MCApiFactory.getMCApi().signIn("a7", "t7", "x7");
        N7277SDK.getInstance().login();
        assertEquals("3|7203 SDK login success", Host.await(TYPE_RESULT));
        JSONObject map = new JSONObject(Host.await(TYPE_LOGIN));
        assertEquals("a7|a7|t7", map.getString("uid") + "|" + map.getString("user_id") + "|" + map.getString("token"));
        // Signed in: a second login reports nothing, and the next pay carries the login's extra_param.
        N7277SDK.getInstance().login();
        N7277SDK.getInstance().pay(order("1", "o2"));
        assertTrue(service(), service().contains("extra_param=x7, extendInfo=o2}"));
        N7277SDK.getInstance().logout();
        assertEquals("5|7203 SDK logout success", Host.await(TYPE_RESULT));
    }

    @Test
    public void logout() {
        N7277SDK.getInstance().logout();
        assertEquals("5|7203 SDK logout success", Host.await(TYPE_RESULT));
        assertEquals("1", Host.await(TYPE_LOGOUT));
        assertTrue(service().contains("stopFloating"));
    }

    private static N7277OrderInfo order(String price, String id) {
        N7277OrderInfo order = new N7277OrderInfo();
        order.setPrice(price);
        order.setOrderID(id);
        return order;
    }

    @Test
    public void pay() {
        N7277SDK.getInstance().pay(order("0.29", "o1"));
        // Price "0.29" reaches the service as amount 29, the price times 100. The service logs the
        // order as unpaid.
        assertTrue(service(), service().contains("amount=29, "));
        assertTrue(service(), service().contains("extendInfo=o1}: unpaid"));
    }

    @Test
    public void roleUpload() {
        N7277RoleInfo role = new N7277RoleInfo();
        role.setRoleID("r1");
        role.setPower("900");
        assertTrue(N7277SDK.getInstance().submitExtraData(role));
        // Fields not set show as null in the uploaded role, and power is sent as roleCombat.
        assertTrue(service(), service().contains("uploadRole RoleInfo{serverId=null, serverName=null, roleName=null, "
                + "roleId=r1, roleLevel=null, roleCombat=900}"));
    }

    /** The back key opens the exit dialog: cancel keeps the game, confirm reports and ends it. */
    @Test
    public void exitFromBackKey() {
        // Cancel leaves the game running with no exit. Confirm sends result code 11 and TYPE_EXIT
        // "1", finishes the activity and exits with status 0.
        assertNull(Host.exitStatus(() -> click(DialogInterface.BUTTON_NEGATIVE)));
        assertFalse(a.isFinishing());
        assertEquals(Integer.valueOf(0), Host.exitStatus(() -> click(DialogInterface.BUTTON_POSITIVE)));
        assertEquals("11|7203 SDK exit success", Host.await(TYPE_RESULT));
        assertEquals("1", Host.await(TYPE_EXIT));
        assertTrue(a.isFinishing());
    }

    private void click(int button) {
        // Only a key-down is sent; the idle lets the exit dialog appear before its button is
        // clicked.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void lifecycleReachesService() {
        ShadowLog.clear();
        // Clearing the log makes onActivityResult, sent with request 7 and result -1, the first
        // service entry. A second activity taken through setup to destroy must end the log with
        // resume, pause, stop and destroy, in that order.
        shadowOf(a).callOnActivityResult(7, -1, null);
        Robolectric.buildActivity(MainGameActivity.class).setup().pause().stop().destroy();
        assertTrue(service(), service().startsWith("onActivityResult 7 -1\n"));
        assertTrue(service(), service().endsWith("\nonResume\nonPause\nonStop\nonDestroy\n"));
    }

    @Test
    public void versionCheckUrlFromSettings() {
        // Type 210 returns the version-check address from the settings.
        assertEquals("http://localhost:8080/game/checkVersion", a.unityToAndroid(210, "1"));
    }

    @Test
    public void configValue() {
        // Type 2079 looks up the key in the configuration; an unknown key gives an empty string.
        assertEquals("7277-game", a.unityToAndroid(2079, "{\"key\":\"appKey\"}"));
        assertEquals("", a.unityToAndroid(2079, "{\"key\":\"none\"}"));
    }
}
