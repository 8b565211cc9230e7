/*
 * Robolectric tests that drive the game activity through unityToAndroid, the numeric command
 * entry, and compare each command's string reply against shadowed system services. Some commands
 * answer at once and send a second value later; a test checks the immediate reply first and then
 * reads the later one with Host.await, keyed by the same type. The last tests go to KYPlatform
 * directly, for back-key handling and for configuration changes seen through a proxy around the
 * SDK.
 */
package com.fenrelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Insets;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.DisplayCutout;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.ky.game.Host;
import com.ky.game.MainGameActivity;
import com.unity3d.player.UnityPlayer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class PlatformTest {
    private MainGameActivity activity;

    @Before
    public void setUp() {
        // Runs before every test, so each test works on a newly started activity.
        activity = Host.start();
    }

    /**
     * Each command goes in as a type number and a string value and comes back as a string, so
     * replies are compared as text.
     */
    private String call(int type, String value) {
        return activity.unityToAndroid(type, value);
    }

    @Test
    public void networkStateTellsWifiMobileAndNone() {
        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        // The expected codes are 2 for Wi-Fi, 3 for mobile and 1 when there is no active network.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("2", call(6, ""));
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("3", call(6, ""));
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("1", call(6, ""));
    }

    @Test
    public void batteryGivesLevelAndChargingState() {
        // Before any battery broadcast the reply is 1; after a sticky ACTION_BATTERY_CHANGED with
        // level 85 and status charging it is the level and the status joined by a comma, 85,2.
        assertEquals("1", call(7, ""));
        activity.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 85)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        assertEquals("85,2", call(7, ""));
    }

    @Test
    public void guidIsKeptAndImeiFallsBackToIt() throws Exception {
        // Command 18 must return the same id twice, and that id must be exactly the text kept in
        // fenrelia/ImeiFile under the files folder.
        String guid = call(18, "");
        assertEquals(guid, call(18, ""));
        File kept = new File(activity.getFilesDir(), "fenrelia/ImeiFile");
        assertEquals(guid, new String(Files.readAllBytes(kept.toPath())));
        // Without the phone-state permission, command 14 falls back to that kept id; once the
        // permission is granted and the shadow telephony manager has an IMEI, that IMEI is
        // returned instead.
        assertEquals(guid, call(14, ""));
        shadowOf((Application) activity.getApplicationContext()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(activity.getSystemService(TelephonyManager.class)).setImei("866123456789012");
        assertEquals("866123456789012", call(14, ""));
    }

    @Test
    public void diskInfoForSystemAndExternalStorage() throws Exception {
        // The value "system" reports /system with type 0; an empty value reports the external
        // storage folder once it is mounted, where total must equal blockSize times blockCount.
        JSONObject system = new JSONObject(call(16, "system"));
        assertEquals("/system", system.getString("path"));
        assertEquals(0, system.getInt("type"));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        JSONObject external = new JSONObject(call(16, ""));
        assertEquals(Environment.getExternalStorageDirectory().getPath(), external.getString("path"));
        assertEquals(external.getLong("blockSize") * external.getLong("blockCount"), external.getLong("total"));
    }

    @Test
    public void emulatorFromBuildProperties() {
        // The default Robolectric build matches none of the emulator checks; a fingerprint
        // starting with "generic" is enough to make the reply true.
        assertEquals("false", call(17, ""));
        ShadowBuild.setFingerprint("generic/sdk_gphone/generic:15/test");
        assertEquals("true", call(17, ""));
    }

    @Test
    public void fixedRepliesAndSettings() {
        // These commands reply with fixed values whatever value is sent; an unlisted type such as
        // 9999 is expected to give 0.
        assertEquals("", call(19, ""));
        assertEquals("7277", call(20, ""));
        for (int type : new int[]{300, 301, 303, 304, 305, 306}) {
            assertEquals("1", call(type, "x"));
        }
        assertEquals("", call(302, ""));
        assertEquals("xgAppid", call(307, ""));
        assertEquals("xgAppKey", call(308, ""));
        assertEquals("0", call(9999, ""));
    }

    @Test
    public void screenInfoAndSafeAreaFollowRotation() throws Exception {
        // The screen reply has five comma-separated fields, with the third carrying exactly six
        // decimals and the last being 0 before any rotation.
        assertTrue(call(107, "").matches("\\d+,\\d+,\\d+\\.\\d{6},\\d+,0"));
        Locale locale = Locale.getDefault();
        // Repeated under the German locale, whose decimal comma would add a field and break the
        // pattern, so the number must not be formatted with the default locale.
        Locale.setDefault(Locale.GERMANY);
        try {
            assertTrue(call(107, "").matches("\\d+,\\d+,\\d+\\.\\d{6},\\d+,0"));
        } finally {
            Locale.setDefault(locale);
        }
        // Command 115 replies 1 at once and sends the safe area later, with the screen width and
        // direction 1 before rotation and 3 after a 90-degree rotation, when command 107 also ends
        // in 1.
        assertEquals("1", call(115, ""));
        JSONObject area = new JSONObject(Host.await(115));
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels + "", area.getString("width"));
        assertEquals("1", area.getString("direction"));
        shadowOf(activity.getWindowManager().getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        assertTrue(call(107, "").endsWith(",1"));
        call(115, "");
        assertEquals("3", new JSONObject(Host.await(115)).getString("direction"));
        // A cut-out on the right only gives the same inset on the left.
        ReflectionHelpers.setField(activity.getWindow().getDecorView().getViewRootImpl(), "mLastWindowInsets",
                new WindowInsets.Builder().setDisplayCutout(new DisplayCutout(Insets.of(0, 0, 80, 0), null, null, null, null)).build());
        // Asked again after the insets are set, so the area awaited below reflects the cut-out
        // rather than the earlier reply.
        call(115, "");
        area = new JSONObject(Host.await(115));
        assertEquals("80,80", area.getString("left") + "," + area.getString("right"));
    }

    @Test
    public void restartStartsTheLauncherAndExits() {
        // Host.exitStatus runs the command and gives the exit status, here 0; the restart intent
        // must name MainGameActivity and carry FLAG_ACTIVITY_CLEAR_TASK, so that the old task is
        // cleared.
        assertEquals(Integer.valueOf(0), Host.exitStatus(() -> call(114, "")));
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainGameActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void windowFocusGoesFullScreenAndReachesUnity() {
        // Losing focus sends "false" for type 181; sending x through command 181 replies 1 and
        // later gives back x, and the window must be set to the short-edges cut-out mode.
        activity.onWindowFocusChanged(false);
        assertEquals("false", Host.await(181));
        assertEquals("1", call(181, "x"));
        assertEquals("x", Host.await(181));
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
                activity.getWindow().getAttributes().layoutInDisplayCutoutMode);
    }

    @Test
    public void hostToIp() {
        // An empty host replies false; otherwise the reply is true at once, and later the host and
        // its address joined by a comma, with nothing after the comma for a name that doesn't
        // resolve.
        assertEquals("false", call(201, ""));
        assertEquals("true", call(201, "localhost"));
        assertEquals("localhost,127.0.0.1", Host.await(201));
        assertEquals("true", call(201, "nosuchhost.invalid"));
        assertEquals("nosuchhost.invalid,", Host.await(201));
    }

    @Test
    public void logLinesGoToTodaysFile() throws Exception {
        // Two lines must go into a single file for today, in the order written, each with a
        // bracketed prefix and ending in a newline.
        assertEquals("1", call(520, "hello"));
        assertEquals("1", call(520, "again"));
        JSONArray files = new JSONArray(call(521, ""));
        assertEquals(1, files.length());
        String log = new String(Files.readAllBytes(new File(files.getString(0)).toPath()));
        assertTrue(log.matches("(?s)\\[.+\\] hello\n\\[.+\\] again\n"));
    }

    @Test
    public void backKeyGoesToTheSdkOncePerPress() {
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Only the first down press of the back key is taken by the platform; a repeat, the key
        // up, another key and a character event all return false.
        assertTrue(KYPlatform.getInstance().dispatchKeyEvent(down));
        assertFalse(KYPlatform.getInstance().dispatchKeyEvent(KeyEvent.changeTimeRepeat(down, 0, 1)));
        assertFalse(KYPlatform.getInstance().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertFalse(KYPlatform.getInstance().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        KeyEvent typed = new KeyEvent(0, "typed", 0, 0);
        assertFalse(KYPlatform.getInstance().dispatchKeyEvent(typed));
        List<InputEvent> injected = new ArrayList<>();
        // A stub UnityPlayer records injected events, showing that an event the platform does not
        // take is passed on to Unity by the activity.
        ReflectionHelpers.setField(activity, "mUnityPlayer", new UnityPlayer(activity) {
            @Override
            public boolean injectEvent(InputEvent event) {
                return injected.add(event);
            }
        });
        assertTrue(activity.dispatchKeyEvent(typed));
        assertEquals(Arrays.asList(typed), injected);
    }

    /** The activity handles a rotation itself: no second init, and the SDK's hook runs once. */
    @Test
    public void configurationChangeKeepsTheActivityAndReachesTheSdk() {
        // setup takes the activity through creation and resume before the SDK is wrapped, so the
        // startup calls are not counted.
        ActivityController<MainGameActivity> controller = Robolectric.buildActivity(MainGameActivity.class).setup();
        IFenreliaSDK sdk = KYPlatform.getInstance().getSDK();
        List<Configuration> got = new ArrayList<>();
        // The proxy records each onConfigurationChanged call and forwards every call, that one
        // included, to the real SDK.
        IFenreliaSDK watched = (IFenreliaSDK) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{IFenreliaSDK.class},
                (p, m, args) -> {
                    if (m.getName().equals("onConfigurationChanged")) {
                        got.add((Configuration) args[0]);
                    }
                    return m.invoke(sdk, args);
                });
        // Replaces KYPlatform's sdk field so that the hook's calls can be counted.
        ReflectionHelpers.setField(KYPlatform.getInstance(), "sdk", watched);
        MainGameActivity before = controller.get();
        Configuration land = new Configuration(before.getResources().getConfiguration());
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(land);
        // The same activity and the same wrapped SDK after the change show that the activity was
        // not recreated and the platform was not set up again; exactly one landscape configuration
        // must reach the SDK.
        assertSame(before, controller.get());
        assertSame(watched, KYPlatform.getInstance().getSDK());
        assertEquals(1, got.size());
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, got.get(0).orientation);
    }
}
