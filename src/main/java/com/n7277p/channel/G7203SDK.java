/*
 * Connects N7277SDK's channel calls to the MCApi channel library, covering login, logout, payment,
 * role upload and the exit dialog. Each call is passed on to MCApiFactory.getMCApi(), and results
 * come back through the callback fields. registerSDKListener attaches the login, logout and
 * real-name handlers. Successful results are reported to N7277SDK with status codes 3 for login, 5
 * for logout and 11 for exit, and 4 for a login failure. Login and pay share state through
 * extra_param: the login handler stores it and pay sends it with each order.
 */
package com.n7277p.channel;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.mchsdk.open.AuthenticationResult;
import com.mchsdk.open.GPExitResult;
import com.mchsdk.open.GPUserResult;
import com.mchsdk.open.IGPExitObsv;
import com.mchsdk.open.IGPUserObsv;
import com.mchsdk.open.LogoutCallback;
import com.mchsdk.open.MCApiFactory;
import com.mchsdk.open.OrderInfo;
import com.mchsdk.open.PayCallback;
import com.mchsdk.open.RealNameAuthenticationCallback;
import com.mchsdk.open.RoleInfo;
import com.mchsdk.open.UploadRoleCallBack;
import com.n7277p.sdk.open.BaseChannelSdk;
import com.n7277p.sdk.open.N7277Log;
import com.n7277p.sdk.open.N7277OrderInfo;
import com.n7277p.sdk.open.N7277Params;
import com.n7277p.sdk.open.N7277RoleInfo;
import com.n7277p.sdk.open.N7277SDK;

import java.math.BigDecimal;
import java.util.HashMap;

public class G7203SDK extends BaseChannelSdk {

    private static final String TAG = "7203 SDK";
    /**
     * Holds the value taken from the last successful login and is sent with every order; it stays
     * null until a login succeeds.
     */
    private String extra_param;

    /**
     * Creates the object lazily in the inherited instance field; later calls return that same
     * object.
     */
    public static BaseChannelSdk getInstance() {
        if (instance == null) {
            instance = new G7203SDK();
        }
        return instance;
    }


    @Override
    public void exit() {
        // The user's choice arrives later in mExitObsv.
        MCApiFactory.getMCApi().exitDialog(mActivity, mExitObsv);
    }

    @Override
    public void initSDK(Activity activity, N7277Params params) {
        // Only logs; the channel library is initialised by G7203ActivityCallBack.onCreate instead.
        N7277Log.dLog(TAG, "initSDK();");
    }

    @Override
    public void login() {
        N7277Log.wLog(TAG, "login start");
        // When the channel already reports a login, this method starts nothing, so no login result
        // comes back from this call.
        if (!MCApiFactory.getMCApi().isLogin()) {
            MCApiFactory.getMCApi().startlogin(mActivity);
        }
    }

    @Override
    public void logout() {
        MCApiFactory.getMCApi().loginout(mActivity);
    }

    @Override
    public void pay(N7277OrderInfo info) {
        N7277Log.wLog("pay start", "原始参数：" + info.toString());
        // Converts the price to the channel's whole units by multiplying by 100, so a price of 6
        // gives 600.
        BigDecimal price = new BigDecimal(info.getPrice()).multiply(BigDecimal.valueOf(100));
        OrderInfo params = new OrderInfo();
        params.setProductName(info.getProductName());
        params.setProductDesc(info.getProductDesc());
        // intValue drops any fraction, so a price of 0.015 becomes 1.5 and then 1.
        params.setAmount(price.intValue());
        params.setServerName(info.getServerName());
        params.setGameServerId(info.getServerId());
        params.setRoleName(info.getRoleName());
        params.setRoleId(info.getRoleId());
        params.setRoleLevel(info.getRoleLevel());
        params.setExtra_param(this.extra_param);
        // The game's order ID travels as the extend info, so the order can be matched on the
        // channel side.
        params.setExtendInfo(info.getOrderID());
        MCApiFactory.getMCApi().pay(mActivity, params, payCallback);
    }

    @Override
    public void registerSDKListener() {
        // Login, logout and real-name results reach the handlers below only after this
        // registration.
        MCApiFactory.getMCApi().setLoginCallback(loginCallback);
        MCApiFactory.getMCApi().initLogoutCallback(logoutCallback);
        MCApiFactory.getMCApi().initRealNameAuthenticationCallback(authenticationCallback);
    }

    @Override
    public boolean submitExtraData(N7277RoleInfo info) {
        N7277Log.wLog("submitExtraData()", info.toString());
        RoleInfo role = new RoleInfo();
        role.setServerId(info.getServerID());
        role.setServerName(info.getServerName());
        role.setRoleName(info.getRoleName());
        role.setRoleId(info.getRoleID());
        role.setRoleLevel(info.getRoleLevel());
        role.setRoleCombat(info.getPower());
        MCApiFactory.getMCApi().uploadRole(role, uploadRoleCallBack);
        // Returns true whatever the outcome, because the upload result goes to uploadRoleCallBack,
        // which ignores it.
        return true;
    }

    private final IGPUserObsv loginCallback = new IGPUserObsv() {

        @Override
        public void onFinish(GPUserResult gpUserResult) {
            // Only code 1 (success) and code -1 (failure) are handled; any other code produces no
            // report.
            switch (gpUserResult.getmErrCode()) {
                case 1:
                    N7277SDK.getInstance().onResult(3, "7203 SDK login success");
                    final String uid = gpUserResult.getAccountNo();
                    final String token = gpUserResult.getToken();
                    // Saved here so that every later pay call can send it.
                    extra_param = gpUserResult.getExtra_param();
                    // The account number is stored under both "uid" and "user_id" next to the
                    // token.
                    HashMap<String, String> map = new HashMap<String, String>() {{
                        put("uid", uid);
                        put("user_id", uid);
                        put("token", token);
                    }};
                    N7277SDK.getInstance().onLoginResult(map);
                    break;
                case -1:
                    N7277SDK.getInstance().onResult(4, "7203 SDK login fail");
                    break;
            }
        }
    };
    private final LogoutCallback logoutCallback = new LogoutCallback() {
        @Override
        public void logoutResult(String code) {
            // A null or empty code is ignored silently, and any code other than "1" is only logged
            // as a failure.
            if (!TextUtils.isEmpty(code)) {
                //code值为1时，是游戏注销
                if ("1".equals(code)) {
                    Log.i(TAG, "sdk注销回调：注销成功");
                    // Stops the floating window before logout is reported to N7277SDK.
                    MCApiFactory.getMCApi().stopFloating(mActivity);
                    N7277SDK.getInstance().onResult(5, "7203 SDK logout success");
                    N7277SDK.getInstance().onLogout();
                } else {
                    Log.e(TAG, "sdk注销回调：注销失败");
                }
            }
        }
    };
    /**
     * The upload outcome is discarded, since submitExtraData has already returned true.
     */
    private final UploadRoleCallBack uploadRoleCallBack = new UploadRoleCallBack() {
        @Override
        public void onUploadComplete(String s) {
        }
    };
    /**
     * The pay result code is discarded, so nothing here reports a payment outcome.
     */
    private final PayCallback payCallback = new PayCallback() {
        @Override
        public void callback(String code) {
        }
    };
    /**
     * Real-name authentication results are received but not acted on.
     */
    private final RealNameAuthenticationCallback authenticationCallback = new RealNameAuthenticationCallback() {
        @Override
        public void authenticationResult(AuthenticationResult result) {
        }
    };
    /**
     * Only result code 1, the confirm button in the exit dialog, acts; any other result leaves the
     * app running.
     */
    private final IGPExitObsv mExitObsv = new IGPExitObsv() {
        @Override
        public void onExitFinish(GPExitResult gpExitResult) {
            //退出完后会回调
            if (gpExitResult.mResultCode == 1) {
                //点击了退出程序确认弹窗中确定按钮
                Log.i(TAG, "退出回调:点击了退出程序确认弹窗中确定按钮");
                MCApiFactory.getMCApi().stopFloating(mActivity);
                N7277SDK.getInstance().onResult(11, "7203 SDK exit success");
                N7277SDK.getInstance().onExitResult();
                // finishAffinity closes this task's activities, and System.exit(0) then ends the
                // process, so nothing after the exit report runs.
                mActivity.finishAffinity();
                System.exit(0);
            }
        }
    };

}
