/*
 * Callbacks for a change source's state changes, updates, start and completion.
 */
package unnamed;

public interface StateChangeListener2 {
  void onStateChanged(ChangeSource source);

  void onUpdated(ChangeSource source);

  void onStarted(ChangeSource source);

  void onCompleted(ChangeSource source);
}
