/*
 * Answers every request with the fixed string "xgAppKey", ignoring the parameter.
 */
package com.fenrelia.handlers.notify0300;

import com.fenrelia.handlers.H0000;

public class NotifyAppKey_0308 extends H0000 {
    @Override
    protected String tick(String param) {
        return "xgAppKey";
    }
}
