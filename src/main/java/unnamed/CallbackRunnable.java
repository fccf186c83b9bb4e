/*
 * Runnable that calls back into its owner when run, choosing by kind: kind 0 calls invoke(false),
 * and any other kind calls the no-argument invoke().
 */
package unnamed;

public final class CallbackRunnable implements Runnable {
  public final int kind;
  public final CallbackOwner owner;

  public CallbackRunnable(CallbackOwner owner, int kind) {
    this.kind = kind;
    this.owner = owner;
  }

  @Override // java.lang.Runnable
  public final void run() {
    switch (this.kind) {
      case 0:
        this.owner.invoke(false);
        break;
      default:
        this.owner.invoke();
        break;
    }
  }
}
