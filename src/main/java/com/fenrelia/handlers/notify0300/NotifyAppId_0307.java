/*
 * Returns the fixed text "xgAppid" regardless of the parameter.
 */
package com.fenrelia.handlers.notify0300;

import com.fenrelia.handlers.H0000;

public class NotifyAppId_0307 extends H0000 {
    @Override
    protected String tick(String param) {
        return "xgAppid";
    }
}
