/*
 * Returns the platform's emulator check as the text "true" or "false".
 */
package com.fenrelia.handlers.infos0000;

import com.fenrelia.KYPlatform;
import com.fenrelia.handlers.H0000;

public class Simulator_0017 extends H0000 {
    @Override
    protected String tick(String param) {
        return KYPlatform.info().isEmulator() ? "true" : "false";
    }
}
