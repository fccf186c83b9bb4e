/*
 * Holds the password input and its toggle; refresh derives the toggle's selected state from the
 * input's current masking.
 */
package unnamed;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

/**
 * The unlock dialog's password with its show/hide button; a click on the button is
 * ViewClickListener case 8, which switches the masking and then calls refresh.
 */
public final class PasswordField {
    public final EditText inputView;
    public final View toggle;

    public PasswordField(EditText inputView, View toggle) {
        this.inputView = inputView;
        this.toggle = toggle;
    }

    /** The button shows as selected while the password is readable. */
    public void refresh() {
        // Any transformation other than PasswordTransformationMethod, including null, counts as
        // readable and selects the button.
        toggle.setSelected(!(inputView.getTransformationMethod() instanceof PasswordTransformationMethod));
    }
}
