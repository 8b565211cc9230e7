/*
 * Returns an empty string for every request, ignoring the parameter.
 */
package com.fenrelia.handlers.infos0000;

import com.fenrelia.handlers.H0000;

public class PhoneIP_0019 extends H0000 {
    @Override
    protected String tick(String param) {
        return "";
    }
}
