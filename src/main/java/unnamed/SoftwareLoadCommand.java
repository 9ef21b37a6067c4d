package unnamed;

import java.net.InetAddress;

/**
 * Tells the terminal to fetch a software pack's BDF from an FTP server (swLoadFile 367 to
 * swLoadPassword 371, then swLoadControl 373 = 1). How the load goes on each unit is polled by
 * PathMonitorGroup.
 */
public final class SoftwareLoadCommand extends ActionCommand {
    public String file = "";
    public InetAddress server = null;
    public int port = 0;

    public SoftwareLoadCommand(String name, Bus bus, CommandKey key) {
        super(name, bus, key);
    }

    // The server as its four address octets and the port.
    public void sendUpdate(Transaction request) {
        int[] ids = { 367, 368, 370, 371 };
        String[] texts = { file, "/", "portal", "portal" };
        for (int i = 0; i < ids.length; i++) {
            Message text = new Message(writeTarget(), ids[i], 0);
            text.setValue(texts[i]);
            request.add(text);
        }
        byte[] address = server.getAddress();
        OctetStringValue endpoint = new OctetStringValue(writeTarget(), 369, 0);
        endpoint.octets = new byte[] { address[0], address[1], address[2], address[3], (byte) (port >> 8), (byte) port };
        request.add(endpoint);
        IntegerObject control = new IntegerObject(writeTarget(), 373, 0);
        control.setValue(1);
        request.add(control);
    }
}
