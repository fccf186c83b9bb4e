/*
 * Stand-in for VasSonic's SonicSessionClient, which no registry serves: what a session loads its page
 * through once the page is ready.
 */
package unnamed;

public abstract class SessionClientBase {
    public abstract void loadUrl(String url);
}
