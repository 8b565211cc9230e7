/*
 * Returns the success result without reading or storing the parameter.
 */
package com.fenrelia.handlers.notify0300;

import com.fenrelia.handlers.H0000;

public class SetNotify_0303 extends H0000 {
    @Override
    protected String tick(String param) {
        return success();
    }
}
