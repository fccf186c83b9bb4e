/*
 * Subclasses supply refresh; input is a public field that is assigned from outside.
 */
package unnamed;

import android.widget.EditText;

/** A search bar with its text input; its clear button is ViewClickListener case 1, which then asks it to refresh. */
public abstract class SearchBar {
    public EditText input;

    public abstract void refresh();
}
