/*
 * Ignores the parameter and only returns what success() gives.
 */
package com.fenrelia.handlers.notify0300;

import com.fenrelia.handlers.H0000;

public class UnRegisterNotify_0301 extends H0000 {
    @Override
    protected String tick(String param) {
        return success();
    }
}
