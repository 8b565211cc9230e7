/*
 * Answers questions about the running app and device from the activity and the android.os.Build
 * fields. getImei asks the telephony service first. When that gives nothing or throws, it falls
 * back to getDeviceId, which keeps a random UUID in a file so that later calls return the same id.
 */
package com.fenrelia.thds;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

/**
 * Facts about the app and the device.
 */
public class InfoUtils extends BaseUtils {

    public String getPackageName() {
        return getActivity().getPackageName();
    }

    public String getAppName() {
        return getActivity().getApplicationInfo().loadLabel(getActivity().getPackageManager()).toString();
    }

    /**
     * True when the build's properties are those of an emulator image.
     */
    public boolean isEmulator() {
        // Any one match is enough, except that BRAND and DEVICE must both start with "generic" to
        // count together.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT);
    }

    /**
     * The id kept in the file at path; made and kept there on first use.
     */
    public String getDeviceId(String path) {
        File file = new File(path);
        try {
            if (file.exists()) {
                // Trimmed so that surrounding whitespace or a trailing newline is not part of the
                // id; a blank file is treated like a missing one and gets a new id.
                String id = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
                if (id.length() > 0) {
                    return id;
                }
            }
            String id = UUID.randomUUID().toString();
            // Creates the folders on the way to path so that the first write can succeed.
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(id.getBytes(StandardCharsets.UTF_8));
            }
            return id;
        } catch (IOException e) {
            e.printStackTrace();
            // An empty string means that no id could be read or kept.
            return "";
        }
    }

    /**
     * The phone's IMEI where the phone gives one, else the id kept at path.
     */
    public String getImei(String path) {
        try {
            TelephonyManager telephony = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
            // From Android O getImei is used in place of getDeviceId; a call without the
            // phone-state permission can throw SecurityException, which is caught below and leads
            // to the kept id.
            String imei = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? telephony.getImei() : telephony.getDeviceId();
            if (imei != null && imei.length() > 0) {
                return imei;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getDeviceId(path);
    }
}
