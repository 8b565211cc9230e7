/*
 * Returns success immediately; the parameter is not used at all.
 */
package com.fenrelia.handlers.notify0300;

import com.fenrelia.handlers.H0000;

public class RegisterNotify_0300 extends H0000 {
    @Override
    protected String tick(String param) {
        return success();
    }
}
