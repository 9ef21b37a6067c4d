package unnamed;

import java.net.InetAddress;

public interface EntryLoader {
    ServerConnection createConnection(InetAddress address, int port);
}
