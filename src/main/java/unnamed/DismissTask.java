/*
 * Runnable wrapper, so the dialog's dismiss can be passed wherever a Runnable is taken; run calls
 * dismiss on the stored state.
 */
package unnamed;

/** Closes the unlock dialog (ViewClickListener case 4, after the page is told of the cancel). */
public final class DismissTask implements Runnable {
    public final DialogState state;
    public final int kind;

    public DismissTask(DialogState state, int kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public void run() {
        state.dismiss();
    }
}
