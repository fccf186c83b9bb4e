/*
 * Mutable set of stream flags and a counter, all starting as false or zero.
 */
package unnamed;

public final class StreamFlags {
	public boolean active;
	public int count;
	public boolean ready;
	public boolean closed;

	public StreamFlags() {
	}
}
