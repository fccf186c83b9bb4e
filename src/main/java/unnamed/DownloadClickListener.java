/*
 * One method, no result; a lambda can serve as the listener.
 */
package unnamed;

/** Asked to save the clip a player shows: its source and the name (the stream's secret) it was set up with. */
public interface DownloadClickListener {
    void onClick(String url, String name);
}
