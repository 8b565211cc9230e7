/*
 * Opening the handler sets it as the input dialog's click listener, so each click message is
 * forwarded via callback; tick returns success and does nothing else.
 */
package com.fenrelia.handlers.keyboard0700;

import com.fenrelia.KYPlatform;
import com.fenrelia.handlers.H0000;
import com.fenrelia.thds.input.InputDialogHelper;

public class OnInputClick_0705 extends H0000 implements InputDialogHelper.OnInputClickListener {
    @Override
    public void inputClick(String message) {
        callback(message);
    }

    @Override
    protected void open() {
        KYPlatform.inputDialog().setOnInputClickListener(this);
    }

    @Override
    protected String tick(String param) {
        return success();
    }
}
