/*
 * A single no-argument method, so a lambda can stand in for it.
 */
package unnamed;

/** The action a confirm button runs (ViewClickListener case 7). */
public interface ConfirmAction {
    void execute();
}
