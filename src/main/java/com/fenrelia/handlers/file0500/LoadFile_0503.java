/*
 * Returns the content of the file at the given path, read by KYPlatform's stream component; a null
 * or empty path gives an empty string.
 */
package com.fenrelia.handlers.file0500;

import com.fenrelia.KYPlatform;
import com.fenrelia.handlers.H0000;

/**
 * desc 读取文件内容
 */
public class LoadFile_0503 extends H0000 {
    @Override
    protected String tick(String path) {
        if (notNullOrEmpty(path))
            return KYPlatform.stream().loadFileContent(path);

        return "";
    }
}
