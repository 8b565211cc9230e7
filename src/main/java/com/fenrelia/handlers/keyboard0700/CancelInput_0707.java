/*
 * Registers itself with the platform input dialog on open and forwards each hide-edit-box message
 * to the caller through callback; tick returns null since results arrive only via that callback.
 */
package com.fenrelia.handlers.keyboard0700;

import com.fenrelia.KYPlatform;
import com.fenrelia.handlers.H0000;
import com.fenrelia.thds.input.InputDialogHelper;

public class CancelInput_0707 extends H0000 implements InputDialogHelper.OnHideEditBoxMessageListener {
    @Override
    public void hideEditBoxMessage(String message) {
        callback(message);
    }

    @Override
    protected void open() {
        KYPlatform.inputDialog().setOnHideEditBoxMessageListener(this);
    }

    @Override
    protected String tick(String param) {
        return null;
    }
}
