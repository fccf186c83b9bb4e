/*
 * Abstract source wrapper exposing a timestamp, the wrapped Source and a settable listener.
 */
package unnamed;

public abstract class TimestampedSource 
{
    public abstract long timestamp();

    public abstract Source getSource();

    public abstract void setListener(SourceListener listener);
}
