/*
 * Performs nothing beyond returning success, whatever parameter arrives.
 */
package com.fenrelia.handlers.notify0300;

import com.fenrelia.handlers.H0000;

public class SetTag_0305 extends H0000 {
    @Override
    protected String tick(String param) {
        return success();
    }
}
