/*
 * Returns the list of log files as the JSON string produced by KYPlatform's log component.
 */
package com.fenrelia.handlers.file0500;

import com.fenrelia.KYPlatform;
import com.fenrelia.handlers.H0000;

/**
 * desc 获取日志文件列表
 */
public class GetLogFiles_0521 extends H0000 {
    @Override
    protected String tick(String param) {
        return KYPlatform.log().getFileListJsonString();
    }

}
