/*
 * Mutable holder of HTTP-client settings, filled with defaults by the constructor: new helper
 * objects, the platform default SocketFactory, shared default protocol and connection-spec lists,
 * a default policy, and 10000 for each of the three timeouts. The interceptor lists start empty
 * and the cookie jar starts unset.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.net.SocketFactory;

public final class ClientBuilder {
  public final PlayerBinding routeSelector;

  public final AnimationTracker connectionPool;
  public final ArrayList interceptors = new ArrayList<>();
  public final ArrayList networkInterceptors = new ArrayList<>();
  public final EventListenerSource eventListenerFactory;
  public final SocketFactory socketFactory;
  public final List protocols;
  public final List connectionSpecs;
  public final ClientPolicy eventListener;
  public CookieHolder cookieJar;
  public int connectTimeout;
  public int readTimeout;
  public int writeTimeout;

  public ClientBuilder() {
    this.routeSelector = new PlayerBinding(8);
    this.connectionPool = new AnimationTracker(26);
    this.eventListenerFactory = new EventListenerSource(16);
    this.socketFactory = SocketFactory.getDefault();
    // These fields hold the shared default list objects themselves, so every new builder starts
    // with the same two list instances.
    this.protocols = ClientDefaults.DEFAULT_PROTOCOLS;
    this.connectionSpecs = ClientDefaults.DEFAULT_CONNECTION_SPECS;
    this.eventListener = ClientPolicy.DEFAULT;
    this.connectTimeout = 10000;
    this.readTimeout = 10000;
    this.writeTimeout = 10000;
  }
}
