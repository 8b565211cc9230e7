package com.fenrelia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.fenrelia.channel.proxy.FenreliaProxyFactory;
import com.fenrelia.crop.ImageCropper;
import com.fenrelia.handlers.H0000;
import com.fenrelia.handlers.custom200.ChgHostToIP_0201;
import com.fenrelia.handlers.custom200.GameChkVerUrl_0210;
import com.fenrelia.handlers.file0500.GetLogFiles_0521;
import com.fenrelia.handlers.file0500.LoadFile_0503;
import com.fenrelia.handlers.file0500.SetLog_0520;
import com.fenrelia.handlers.file0500.Unzip_0508;
import com.fenrelia.handlers.file0500.WritableExternalPath_0512;
import com.fenrelia.handlers.image0800.CropPictureFromPixel_0801;
import com.fenrelia.handlers.image0800.CropPictureFromScale_0802;
import com.fenrelia.handlers.image0800.Icon_0803;
import com.fenrelia.handlers.image0800.ObtainPicture_0800;
import com.fenrelia.handlers.image0800.SavePicture_806;
import com.fenrelia.handlers.image0800.ScreenCapture_0805;
import com.fenrelia.handlers.infos0000.BatteryLevel_0007;
import com.fenrelia.handlers.infos0000.ChannelId_0020;
import com.fenrelia.handlers.infos0000.GetDistInfo_0016;
import com.fenrelia.handlers.infos0000.Imei_0014;
import com.fenrelia.handlers.infos0000.NetworkState_0006;
import com.fenrelia.handlers.infos0000.PhoneIP_0019;
import com.fenrelia.handlers.infos0000.Simulator_0017;
import com.fenrelia.handlers.infos0000.getGUID_0018;
import com.fenrelia.handlers.keyboard0700.CancelInput_0707;
import com.fenrelia.handlers.keyboard0700.CommitInput_0703;
import com.fenrelia.handlers.keyboard0700.InputMessage_0702;
import com.fenrelia.handlers.keyboard0700.OnInputClick_0705;
import com.fenrelia.handlers.lifecycle0170.OnWindowFocusChanged_0181;
import com.fenrelia.handlers.notify0300.CleanNotify_0304;
import com.fenrelia.handlers.notify0300.DelTag_0306;
import com.fenrelia.handlers.notify0300.NotifyAppId_0307;
import com.fenrelia.handlers.notify0300.NotifyAppKey_0308;
import com.fenrelia.handlers.notify0300.NotifyToken_0302;
import com.fenrelia.handlers.notify0300.RegisterNotify_0300;
import com.fenrelia.handlers.notify0300.SetNotify_0303;
import com.fenrelia.handlers.notify0300.SetTag_0305;
import com.fenrelia.handlers.notify0300.UnRegisterNotify_0301;
import com.fenrelia.handlers.sdk2000.ConfigValue_2079;
import com.fenrelia.handlers.sys0100.GetScreenSafearea_0115;
import com.fenrelia.handlers.sys0100.InnerWebView_0123;
import com.fenrelia.handlers.sys0100.RequestPermission_0117;
import com.fenrelia.handlers.sys0100.RestartGame_0114;
import com.fenrelia.handlers.sys0100.ScreenInfo_0107;
import com.fenrelia.handlers.voice0400.StartRecord_0400;
import com.fenrelia.inter.ICallbackToUnity;
import com.fenrelia.thds.ConfigUtils;
import com.fenrelia.thds.HubUtils;
import com.fenrelia.thds.InfoUtils;
import com.fenrelia.thds.LogUtils;
import com.fenrelia.thds.ObtainPictureUtils;
import com.fenrelia.thds.PermissionUtils;
import com.fenrelia.thds.StreamUtil;
import com.fenrelia.thds.VoiceUtils;
import com.fenrelia.thds.input.InputDialogHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The platform: runs Unity's calls on the handler of their type, sends handlers' answers back to
 * Unity, and hands each activity lifecycle call to the channel's SDK.
 */
public class KYPlatform {
    /** The Unity game object and method that every callback reaches. */
    private static final String UNITY_OBJECT = "KYPlatform";
    private static final String UNITY_METHOD = "AndroidToUnity";

    private static final KYPlatform instance = new KYPlatform();

    private Activity activity;
    private ICallbackToUnity callbackToUnity;
    private IFenreliaSDK sdk;
    private final Map<Integer, H0000> handlers = new HashMap<>();

    private ConfigUtils config;
    private PermissionUtils permission;
    private StreamUtil stream;
    private InfoUtils info;
    private LogUtils log;
    private HubUtils hub;
    private VoiceUtils voice;
    private ObtainPictureUtils obtainPictureUtils;
    private InputDialogHelper inputDialog;

    private KYPlatform() {
    }

    public static KYPlatform getInstance() {
        return instance;
    }

    public void init(Activity activity, ICallbackToUnity callbackToUnity) {
        this.activity = activity;
        this.callbackToUnity = callbackToUnity;
        config = new ConfigUtils();
        permission = new PermissionUtils();
        stream = new StreamUtil();
        info = new InfoUtils();
        log = new LogUtils();
        hub = new HubUtils();
        voice = new VoiceUtils();
        obtainPictureUtils = new ObtainPictureUtils();
        inputDialog = new InputDialogHelper();
        sdk = new FenreliaProxyFactory().providerProxy();

        handlers.clear();
        for (H0000 handler : new H0000[]{
                new ChgHostToIP_0201(),
                new GameChkVerUrl_0210(),
                new GetLogFiles_0521(),
                new LoadFile_0503(),
                new SetLog_0520(),
                new Unzip_0508(),
                new WritableExternalPath_0512(),
                new CropPictureFromPixel_0801(),
                new CropPictureFromScale_0802(),
                new Icon_0803(),
                new ObtainPicture_0800(),
                new SavePicture_806(),
                new ScreenCapture_0805(),
                new BatteryLevel_0007(),
                new ChannelId_0020(),
                new GetDistInfo_0016(),
                new Imei_0014(),
                new NetworkState_0006(),
                new PhoneIP_0019(),
                new Simulator_0017(),
                new getGUID_0018(),
                new CancelInput_0707(),
                new CommitInput_0703(),
                new InputMessage_0702(),
                new OnInputClick_0705(),
                new OnWindowFocusChanged_0181(),
                new CleanNotify_0304(),
                new DelTag_0306(),
                new NotifyAppId_0307(),
                new NotifyAppKey_0308(),
                new NotifyToken_0302(),
                new RegisterNotify_0300(),
                new SetNotify_0303(),
                new SetTag_0305(),
                new UnRegisterNotify_0301(),
                new ConfigValue_2079(),
                new GetScreenSafearea_0115(),
                new InnerWebView_0123(),
                new RequestPermission_0117(),
                new RestartGame_0114(),
                new ScreenInfo_0107(),
                new StartRecord_0400()
        }) {
            handlers.put(handler.type(), handler);
            handler.start();
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                inputDialog.StartInputDialogHandler();
            }
        });
    }

    /**
     * Runs the handler of this type and returns its reply; an unknown type gets the error reply.
     */
    public String ucall(int type, String value) {
        H0000 handler = handlers.get(type);
        if (handler == null) {
            return H0000.ERROR;
        }
        return handler.call(value);
    }

    /**
     * Sends a handler's answer to Unity as {"type":type,"msg":msg}.
     */
    public void callback(int type, String msg) {
        JSONObject message = new JSONObject();
        try {
            message.put("type", type);
            message.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callbackToUnity.callback(UNITY_OBJECT, UNITY_METHOD, message.toString());
    }

    public void runOnThread(Runnable runnable) {
        new Thread(runnable).start();
    }

    public Context getContext() {
        return activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public IFenreliaSDK getSDK() {
        return sdk;
    }

    /**
     * The back key goes to the SDK once a press; the event is claimed when the SDK takes it.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            return Boolean.TRUE.equals(sdk.onBackPressed());
        }
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        sdk.onActivityResult(requestCode, resultCode, data);
        obtainPictureUtils.onActivityResult(requestCode, resultCode, data);
        ImageCropper.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        sdk.onConfigurationChanged(newConfig);
    }

    public void onCreate(Bundle savedInstanceState) {
        sdk.onCreate(savedInstanceState);
    }

    public void onDestroy() {
        sdk.onDestroy();
    }

    public void onNewIntent(Intent intent) {
        sdk.onNewIntent(intent);
    }

    public void onPause() {
        sdk.onPause();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        sdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permission.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onRestart() {
        sdk.onRestart();
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        sdk.onRestoreInstanceState(savedInstanceState);
    }

    public void onResume() {
        sdk.onResume();
    }

    public void onSaveInstanceState(Bundle outState) {
        sdk.onSaveInstanceState(outState);
    }

    public void onStart() {
        sdk.onStart();
    }

    public void onStop() {
        sdk.onStop();
    }

    /**
     * Also runs the window focus handler (181) with "true" or "false".
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        sdk.onWindowFocusChanged(hasFocus);
        ucall(181, String.valueOf(hasFocus));
    }

    public static ConfigUtils config() {
        return instance.config;
    }

    public static PermissionUtils permission() {
        return instance.permission;
    }

    public static StreamUtil stream() {
        return instance.stream;
    }

    public static InfoUtils info() {
        return instance.info;
    }

    public static LogUtils log() {
        return instance.log;
    }

    public static HubUtils hub() {
        return instance.hub;
    }

    public static VoiceUtils voice() {
        return instance.voice;
    }

    public static ObtainPictureUtils obtainPictureUtils() {
        return instance.obtainPictureUtils;
    }

    public static InputDialogHelper inputDialog() {
        return instance.inputDialog;
    }

    public static String current_time_to_string(String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date());
    }
}
