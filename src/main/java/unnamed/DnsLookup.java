package unnamed;

import java.net.InetAddress;
import java.net.UnknownHostException;

public final class DnsLookup {
    /**
     * Returns null when the name does not resolve.
     */
    public InetAddress lookup(String name) {
        try {
            return InetAddress.getByName(name);
        } catch (UnknownHostException e) {
            return null;
        }
    }
}
