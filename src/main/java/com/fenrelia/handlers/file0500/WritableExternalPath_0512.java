/*
 * Returns the app's writable external storage path, as reported by KYPlatform's stream component.
 */
package com.fenrelia.handlers.file0500;

import com.fenrelia.KYPlatform;
import com.fenrelia.handlers.H0000;

/**
 * @desc 获取应用外部可写存储路径
 */
public class WritableExternalPath_0512 extends H0000 {

    @Override
    protected String tick(String param) {
        return KYPlatform.stream().getAppExternalWriteablePath();
    }

}
