/*
 * Ignores its parameter and always answers with the shared success result.
 */
package com.fenrelia.handlers.notify0300;

import com.fenrelia.handlers.H0000;

public class DelTag_0306 extends H0000 {
    @Override
    protected String tick(String param) {
        return success();
    }
}
