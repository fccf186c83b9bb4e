/*
 * Base for callbacks that receive one result object through onResult.
 */
package unnamed;

public abstract class ValueCallback {
  public abstract void onResult(Object obj);
}
