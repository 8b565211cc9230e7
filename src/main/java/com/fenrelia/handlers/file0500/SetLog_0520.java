/*
 * Writes a log entry through KYPlatform's log component, after prefixing the content with the
 * current timestamp, including milliseconds and zone, in square brackets.
 */
package com.fenrelia.handlers.file0500;

import com.fenrelia.KYPlatform;
import com.fenrelia.handlers.H0000;

/**
 * desc 设置日志
 */
public class SetLog_0520 extends H0000 {
    @Override
    protected String tick(String content) {
        content = String.format("[%s] %s",
                KYPlatform.current_time_to_string("yyyy-MM-dd HH:mm:ss.SSS Z"), content);
        KYPlatform.log().setLog(content);
        return success();
    }
}
