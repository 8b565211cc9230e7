package com.fenrelia.thds;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Dialogs shown to the player.
 */
public class HubUtils extends BaseUtils {

    /**
     * An alert dialog on the UI thread with one button per text: the first is the positive
     * button, the second the negative and the third the neutral one, each with its listener.
     */
    public void showDialog(final String title, final String message, final String[] buttonTexts,
                           final DialogInterface.OnClickListener[] listeners) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                        .setTitle(title)
                        .setMessage(message);
                if (buttonTexts.length > 0) {
                    builder.setPositiveButton(buttonTexts[0], listeners[0]);
                }
                if (buttonTexts.length > 1) {
                    builder.setNegativeButton(buttonTexts[1], listeners[1]);
                }
                if (buttonTexts.length > 2) {
                    builder.setNeutralButton(buttonTexts[2], listeners[2]);
                }
                builder.show();
            }
        });
    }
}
