/*
 * One method with no result; the event arrives untyped, as Object.
 */
package unnamed;

/** Takes an event that TaskRunnable cases 10 and 16 deliver on the thread they run on. */
public interface EventReceiver {
    void receive(Object event);
}
