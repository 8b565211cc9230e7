/*
 * Subscribes to the input dialog's commit events when opened and relays each committed text
 * through callback, while a direct tick just reports success.
 */
package com.fenrelia.handlers.keyboard0700;

import com.fenrelia.KYPlatform;
import com.fenrelia.handlers.H0000;
import com.fenrelia.thds.input.InputDialogHelper;

public class CommitInput_0703 extends H0000 implements InputDialogHelper.OnCommitInputListener {
    @Override
    public void commitInput(String message) {
        callback(message);
    }

    @Override
    protected void open() {
        KYPlatform.inputDialog().setOnCommitInputListener(this);
    }

    @Override
    protected String tick(String param) {
        return success();
    }
}
