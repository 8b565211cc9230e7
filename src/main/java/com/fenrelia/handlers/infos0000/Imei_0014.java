package com.fenrelia.handlers.infos0000;

import android.Manifest;

import com.fenrelia.KYPlatform;
import com.fenrelia.handlers.H0000;

public class Imei_0014 extends H0000 {

    @Override
    protected String tick(String param) {
        String[] permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        // Uses the app's own writable path when the storage permission check fails; the id file
        // sits under "/fenrelia/ImeiFile".
        String writeStoragePath = KYPlatform.permission().checkPermission(permissions) ?
                KYPlatform.stream().getAppExternalWriteablePath() :
                KYPlatform.stream().getAppWritablePath();
        String externalStoragePath = writeStoragePath + "/fenrelia/ImeiFile";

        return KYPlatform.info().getImei(externalStoragePath);
    }
}
