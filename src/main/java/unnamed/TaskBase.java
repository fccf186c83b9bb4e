/*
 * Base task in which subclasses supply execute, and onCancel does nothing unless overridden.
 */
package unnamed;

public abstract class TaskBase {
	public abstract void execute();

	public void onCancel() {
	}
}
