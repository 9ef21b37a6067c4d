package unnamed;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

// A small FTP server from which the terminal fetches the files of one folder.
public final class SimpleFtpServer implements Runnable {
    public InetAddress address;
    public int port;
    private ServerSocket server;
    private FtpFileSystem fileSystem;
    private String name;

    // Listens on a free port of the address; false when it cannot.
    public boolean start(InetAddress address, String name, String rootPath) {
        if (!new File(rootPath).isDirectory()) {
            return false;
        }
        try {
            server = new ServerSocket(0, 5, address);
        } catch (IOException e) {
            return false;
        }
        this.address = address;
        this.port = server.getLocalPort();
        this.name = name;
        this.fileSystem = new FtpFileSystem(rootPath);
        Thread thread = new Thread(this, "FTP server " + name);
        thread.setDaemon(true);
        thread.start();
        return true;
    }

    public void run() {
        try {
            while (true) {
                Socket client = server.accept();
                Thread session = new Thread(new FtpSession(client, fileSystem, name), "FTP session " + name);
                session.setDaemon(true);
                session.start();
            }
        } catch (IOException e) {
            // The server was shut down.
        }
    }

    public void shutdown() {
        try {
            server.close();
        } catch (IOException e) {
        }
    }
}
