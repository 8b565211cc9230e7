/*
 * Restarts the app. tick finds the launcher activity of the platform's package and starts it in a
 * fresh task built by Intent.makeRestartActivityTask, then ends the process with System.exit(0).
 * The package name is returned only when the restart throws before the exit, since a successful
 * exit never returns. isServiceRunning is a separate helper that reports whether a service with
 * the given class name is among the running services the system lists.
 */
package com.fenrelia.handlers.sys0100;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.fenrelia.KYPlatform;
import com.fenrelia.handlers.H0000;

import java.util.List;

import org.json.JSONObject;

/**
 * 重启游戏
 */
public class RestartGame_0114 extends H0000 {

    private boolean isServiceRunning(Context mContext, String className) {
        boolean isRunning = false;
        if (TextUtils.isEmpty(className) || mContext == null) {
            return false;
        }

        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // At most 100 running services are examined, and an empty class name or null context
        // returns false before the query.
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(100);
        if (!(serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (className.equals(serviceList.get(i).service.getClassName())) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    @Override
    protected String tick(String msg) {

        JSONObject jSon = str2Json(msg);

        // "time" defaults to "10000", and a non-numeric value makes parseInt throw before any
        // restart.
        int time = Integer.parseInt(getJValue(jSon,"time","10000")) ;


        PackageInfo packageInfo = null;
        try {
            packageInfo = getActivity().getApplicationContext().getPackageManager().getPackageInfo(KYPlatform.info().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String mainActSubString = "";
        Intent mainAct = new Intent(Intent.ACTION_MAIN, null);
        mainAct.addCategory(Intent.CATEGORY_LAUNCHER);

        mainAct.setPackage(packageInfo.packageName);
        // Only the first activity resolved for the launcher intent is used.
        ResolveInfo info = getActivity().getApplicationContext().getPackageManager().queryIntentActivities(mainAct, 0).iterator().next();
        if (info != null) {
            mainActSubString = info.activityInfo.name;
        }

        try {

            Intent intent = new Intent(getContext(), Class.forName(mainActSubString));

            Intent restartIntent = Intent.makeRestartActivityTask(intent.getComponent());

            getActivity().startActivity(restartIntent);
            // The process is ended right after the start request has been handed to the system.
            System.exit(0);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return KYPlatform.info().getPackageName();
    }

}
