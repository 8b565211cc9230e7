/*
 * Tests the edit-box dialog from KYPlatform.inputDialog(). Each user action reaches Unity under
 * its own type. Text changes go under 702, confirm or the keyboard's done action under 703, and a
 * touch outside the box under 705 with its coordinates. Cancel or hide go under 707 with an empty
 * message. showInputDialog posts its work, so tests idle the main looper before reading the
 * dialog. Controls are found by their position in the dialog's layout.
 */
package com.fenrelia.thds.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.fenrelia.KYPlatform;
import com.ky.game.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class InputDialogTest {
    @Before
    public void setUp() {
        Host.start();
    }

    private static Dialog show(String text, String max) {
        // The second argument is the maximum length as text, and "0" lets "hi!" through whole. A
        // non-number there throws NumberFormatException, as nonNumberIsRefused shows. Without the
        // idle, getLatestDialog would not yet see this dialog.
        KYPlatform.inputDialog().showInputDialog(text, max, "0", "0", "30", "100", "100");
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    /** 0: the edit box, 1: confirm, 2: cancel. */
    private static View row(Dialog d, int i) {
        // Assumes the first child of the content frame holds the edit box, the confirm button and
        // the cancel button, in that order.
        return ((ViewGroup) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(i);
    }

    @Test
    public void typingReaches702() {
        ((EditText) row(show("hi", "0"), 0)).append("!");
        assertEquals("hi!", Host.await(702));
    }

    @Test
    public void confirmAndKeyboardActionCommitThrough703() {
        Dialog d = show("a", "0");
        row(d, 1).performClick();
        assertEquals("a", Host.await(703));
        assertFalse(d.isShowing());
        ((EditText) row(show("b", "0"), 0)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("b", Host.await(703));
    }

    @Test
    public void touchOutsideReaches705() {
        Dialog d = show("", "0");
        // The box ends above y = 400, so a touch at (12, 400) falls outside it. It is reported as
        // "x_y", here "12_400", and closes the dialog.
        assertTrue(row(d, 0).getBottom() < 400);
        d.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 12, 400, 0));
        assertEquals("12_400", Host.await(705));
        assertFalse(d.isShowing());
    }

    @Test
    public void cancelAndHideReach707Empty() {
        row(show("a", "0"), 2).performClick();
        assertEquals("", Host.await(707));
        Dialog d = show("b", "0");
        // Hiding from code sends the same empty 707 as cancel, and closes the dialog.
        KYPlatform.inputDialog().hideEditBoxMessage();
        assertEquals("", Host.await(707));
        assertFalse(d.isShowing());
    }

    @Test
    public void secondShowReplacesOpenDialog() {
        Dialog first = show("a", "0");
        Dialog second = show("b", "0");
        // Showing again closes the open dialog rather than stacking a second one.
        assertNotSame(first, second);
        assertFalse(first.isShowing());
        assertTrue(second.isShowing());
    }

    @Test
    public void maxLengthHolds() {
        ((EditText) row(show("", "3"), 0)).append("abcdef");
        assertEquals("abc", Host.await(702));
    }

    @Test
    public void numericPasswordIsMaskedOnANumberPad() {
        // Built directly with 2 as the input-mode argument. The box then takes the number input
        // class and masks its text as a password.
        Dialog d = new HalfScreenInputDialog(KYPlatform.getInstance().getActivity(), "", "", 2, 0, 0, 0, 0, 0, 30, 100, 100, null, null, null, null);
        d.show();
        EditText edit = (EditText) row(d, 0);
        assertEquals(InputType.TYPE_CLASS_NUMBER, edit.getInputType() & InputType.TYPE_MASK_CLASS);
        assertTrue(edit.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test(expected = NumberFormatException.class)
    public void nonNumberIsRefused() {
        KYPlatform.inputDialog().showInputDialog("a", "ten", "0", "0", "30", "100", "100");
    }
}
