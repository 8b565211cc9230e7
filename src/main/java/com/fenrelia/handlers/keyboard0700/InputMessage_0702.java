/*
 * Once opened, listens for input messages from the platform input dialog and passes each one on
 * through callback; tick itself only returns success.
 */
package com.fenrelia.handlers.keyboard0700;

import com.fenrelia.KYPlatform;
import com.fenrelia.handlers.H0000;
import com.fenrelia.thds.input.InputDialogHelper;

public class InputMessage_0702 extends H0000 implements InputDialogHelper.OnInputMessageListener {

    @Override
    public void inputMessage(String message) {
        callback(message);
    }

    @Override
    protected void open() {
        KYPlatform.inputDialog().setOnInputMessageListener(this);
    }

    @Override
    protected String tick(String param) {
        return success();
    }
}
