/*
 * Reads the sticky battery broadcast and returns the charge level and a mapped charging code as
 * "level,code", for example "85,2" while charging. If anything throws, only the level read so far
 * comes back, which is 1 when the failure happens before the level is read.
 */
package com.fenrelia.handlers.infos0000;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.fenrelia.handlers.H0000;

public class BatteryLevel_0007 extends H0000 {

    @Override
    protected String tick(String param) {
        int batteryNow = 1;
        try {
            //检测充电状态 0 放电或未知 1 未在充电 2 正在充电 3 已充满
            IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            // Registering a null receiver for ACTION_BATTERY_CHANGED returns the last sticky
            // broadcast without subscribing; a null result makes the next read throw and land in
            // the catch.
            Intent batteryStatus = getContext().registerReceiver(null, ifilter);

            // 当前电量
            int current = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            batteryNow = current;
            // 当前状态
            int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);


            String chargingStatus;
            // Any status other than not-charging, charging or full, including the UNKNOWN default
            // and discharging, maps to "0".
            switch (status) {
                case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                    chargingStatus = "1";
                    break;
                case BatteryManager.BATTERY_STATUS_CHARGING:
                    chargingStatus = "2";
                    break;
                case BatteryManager.BATTERY_STATUS_FULL:
                    chargingStatus = "3";
                    break;
                default:
                    chargingStatus = "0";
            }

            print("###现在的电池电量：" + current + "是否在充电：" + chargingStatus);

            return String.format("%s,%s", current, chargingStatus);
        } catch (Exception e) {
            return String.valueOf(batteryNow);
        }
    }
}
