/*
 * Fills the feedback form's email and content fields and clicks submit, then reads the outcome
 * from the latest toast and the latest dialog. Validation checks the email before the content. A
 * valid form shows a progress toast and then, after a 600 ms delay on the main looper, a success
 * dialog whose button finishes the activity.
 */
package com.dalronex.usmartgo.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.dalronex.usmartgo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The feedback form: its checks on submit and the success dialog that follows. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {
    private final FeedBackActivity activity = Robolectric.setupActivity(FeedBackActivity.class);

    private void submit(String email, String content) {
        ((EditText) activity.findViewById(R.id.email)).setText(email);
        ((EditText) activity.findViewById(R.id.content)).setText(content);
        activity.findViewById(R.id.submit).performClick();
    }

    @Test
    public void refusesAnEmptyOrMalformedEmailThenAnEmptyText() {
        // An empty email and one whose domain has no dot are both refused with the same email
        // toast; with a valid email, empty content gets its own toast.
        submit("", "门锁无法开启");
        assertEquals("请输入正确的联系邮箱", ShadowToast.getTextOfLatestToast());
        submit("user@mail", "门锁无法开启");
        assertEquals("请输入正确的联系邮箱", ShadowToast.getTextOfLatestToast());
        submit("user@mail.example.com", "");
        assertEquals("请输入要反馈的信息", ShadowToast.getTextOfLatestToast());
        // One second is longer than the 600 ms delay of a valid submit, so no dialog here shows
        // that none of the refused forms scheduled one.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aValidFormShowsTheSuccessDialogAfter600msAndItsButtonCloses() {
        submit("user.name@mail.example.com", "门锁无法开启");
        assertEquals("提交中", ShadowToast.getTextOfLatestToast());
        // At 599 ms nothing is shown and 1 ms later the dialog is there, which pins the delay to
        // exactly 600 ms.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(599));
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("提交成功，我们会在3个工作日内回复邮件，请注意查收！",
                ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The positive button both dismisses the dialog and finishes the activity once the looper
        // idles.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertFalse(dialog.isShowing());
    }
}
