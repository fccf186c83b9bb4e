/*
 * Single no-argument, no-result method, so a lambda can implement it.
 */
package unnamed;

/** What a dialog's confirm button does (ClickHandler kind 0). */
public interface DialogAction {
    void onConfirm();
}
