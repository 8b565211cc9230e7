/*
 * Chooses the external writable path when the storage permission check passes, otherwise the app's
 * own writable path, and asks the platform for the device id kept under that location.
 */
package com.fenrelia.handlers.infos0000;

import android.Manifest;

import com.fenrelia.KYPlatform;
import com.fenrelia.handlers.H0000;

public class getGUID_0018 extends H0000 {
    @Override
    protected String tick(String param) {
        String[] permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        // Same path choice as Imei_0014, so both ids use the same "/fenrelia/ImeiFile" path.
        String writeStoragePath = KYPlatform.permission().checkPermission(permissions) ?
                KYPlatform.stream().getAppExternalWriteablePath() :
                KYPlatform.stream().getAppWritablePath();
        String externalStoragePath = writeStoragePath + "/fenrelia/ImeiFile";

        // The id from the platform is passed back unchanged as the handler's result.
        return KYPlatform.info().getDeviceId(externalStoragePath);
    }
}
