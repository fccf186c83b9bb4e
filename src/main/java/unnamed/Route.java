/*
 * Value object pairing an h5 address with a Proxy and an InetSocketAddress; equals and hashCode
 * use all three.
 */
package unnamed;

import java.net.InetSocketAddress;
import java.net.Proxy;

public final class Route {
    public final h5 address;
    public final Proxy proxy;
    public final InetSocketAddress socketAddress;

    public Route(h5 address, Proxy proxy, InetSocketAddress socketAddress) {
        // Throws NullPointerException for a null socketAddress; address and proxy aren't checked
        // here.
        socketAddress.getClass();
        this.address = address;
        this.proxy = proxy;
        this.socketAddress = socketAddress;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof Route) {
            Route route = (Route) other;
            if (route.address.equals(this.address) && route.proxy.equals(this.proxy) && d71.c(route.socketAddress, this.socketAddress)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Computes ((address + 527) * 31 + proxy) * 31 + socketAddress from the three hashes.
        return ((((this.address.hashCode() + 527) * 31) + this.proxy.hashCode()) * 31) + this.socketAddress.hashCode();
    }

    @Override
    public final String toString() {
        // Only the socket address is shown.
        return "Route{" + this.socketAddress + "}";
    }
}
