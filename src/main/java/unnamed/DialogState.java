/*
 * Builds the dialog and wires its buttons once in the constructor; show and dismiss only toggle
 * that same Dialog, so typed text stays between shows. A confirm tap sends the password with this
 * did and handles the answer on the UI thread.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dalronex.kiwiotbaselib.jsbridge.BridgeWebView;
import com.dalronex.kiwiotbaselib.jsbridge.vo.UnlcokResponse;
import com.dalronex.kiwiotbaselib.jsbridge.vo.UnlockAuthParam;
import com.dalronex.kiwiotbaselib.jsbridge.vo.UnlockParam;
import com.dalronex.usmartgo.R;
import com.google.gson.Gson;

import kotlin.Unit;

/**
 * The remote unlock dialog of the video screens: the lock's password goes to the page's `unlock`
 * handler, whose answer (UnlcokResponse, code 0 when the lock opened) closes the dialog. Its cancel
 * button is ViewClickListener case 4, its show/hide password button case 8. The tree names no
 * action for the confirm request; "confirm" pairs with the cancel's "cancel".
 */
public final class DialogState {
    public final Activity activity;
    public final String did;
    public final Dialog dialog;

    public DialogState(Activity activity, String did) {
        this.activity = activity;
        this.did = did;
        this.dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_unlock);
        dialog.findViewById(R.id.unlock_confirm).setOnClickListener(this::confirm);
        dialog.findViewById(R.id.unlock_cancel).setOnClickListener(new ViewClickListener(this, 4));
        PasswordField password = new PasswordField(dialog.findViewById(R.id.unlock_password),
                dialog.findViewById(R.id.unlock_password_toggle));
        password.toggle.setOnClickListener(new ViewClickListener(password, 8));
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    private void confirm(View view) {
        String credential = ((EditText) dialog.findViewById(R.id.unlock_password)).getText().toString();
        BridgeWebView webView = Closer.activeWebView;
        // An empty password or no active web view ends the tap silently: no request, no message.
        if (credential.isEmpty() || webView == null) {
            return;
        }
        UnlockParam param = new UnlockParam("confirm", did, new UnlockAuthParam(credential));
        webView.sendRequest("unlock", param, data -> {
            // String.valueOf turns null data into the text "null", which Gson parses to a null
            // response and so to the failure toast.
            UnlcokResponse response = new Gson().fromJson(String.valueOf(data), UnlcokResponse.class);
            // runOnUiThread runs the block at once on the UI thread, else posts it there, so
            // dismiss and the toast always touch views on that thread.
            activity.runOnUiThread(() -> {
                // Only code 0 closes the dialog; any other code, or no response, leaves it open.
                if (response != null && response.getCode() == 0) {
                    dismiss();
                } else {
                    Toast.makeText(activity, "开锁失败", Toast.LENGTH_SHORT).show();
                }
            });
            // The callback is a Kotlin function returning Unit, so Java returns Unit.INSTANCE.
            return Unit.INSTANCE;
        });
    }
}
