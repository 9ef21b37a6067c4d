package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * One client's FTP control connection: login is accepted as given, and files are only retrieved,
 * over an active (PORT) or passive (PASV) data connection.
 */
public final class FtpSession implements Runnable {
    public final FtpFileSystem fileSystem;
    public long restartOffset = 0;
    private final Socket control;
    private final String name;
    private PrintWriter out;
    private boolean binary = false;
    private InetSocketAddress dataAddress;
    private ServerSocket passive;

    public FtpSession(Socket control, FtpFileSystem fileSystem, String name) {
        this.control = control;
        this.fileSystem = fileSystem;
        this.name = name;
    }

    public void run() {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(control.getInputStream(), "US-ASCII"));
            out = new PrintWriter(control.getOutputStream());
            reply("220 " + name + " ready");
            String line;
            while ((line = in.readLine()) != null) {
                int space = line.indexOf(' ');
                String command = (space < 0 ? line : line.substring(0, space)).toUpperCase();
                String argument = space < 0 ? "" : line.substring(space + 1).trim();
                try {
                    if (!handle(command, argument)) {
                        break;
                    }
                } catch (RuntimeException e) {
                    reply("451 Requested action aborted: " + e);
                }
            }
        } catch (IOException e) {
        } finally {
            closePassive();
            try {
                control.close();
            } catch (IOException e) {
            }
        }
    }

    private boolean handle(String command, String argument) throws IOException {
        if (command.equals("USER")) {
            reply("331 Password required");
        } else if (command.equals("PASS")) {
            reply("230 Logged in");
        } else if (command.equals("SYST")) {
            reply("215 UNIX Type: L8");
        } else if (command.equals("TYPE")) {
            binary = argument.toUpperCase().startsWith("I");
            reply("200 Type set to " + (binary ? "I" : "A"));
        } else if (command.equals("PWD")) {
            reply("257 \"/\"");
        } else if (command.equals("CWD") || command.equals("NOOP")) {
            reply(command.equals("CWD") ? "250 Directory unchanged" : "200 OK");
        } else if (command.equals("REST")) {
            restartOffset = Long.parseLong(argument);
            reply("350 Restarting at " + restartOffset);
        } else if (command.equals("PORT")) {
            String[] parts = argument.split(",");
            closePassive();
            InetSocketAddress requested = new InetSocketAddress(parts[0] + "." + parts[1] + "." + parts[2] + "." + parts[3],
                    Integer.parseInt(parts[4]) * 256 + Integer.parseInt(parts[5]));
            if (!control.getInetAddress().equals(requested.getAddress())) {
                reply("501 Illegal PORT command");
            } else {
                dataAddress = requested;
                reply("200 PORT command successful");
            }
        } else if (command.equals("PASV")) {
            closePassive();
            passive = new ServerSocket(0, 1, control.getLocalAddress());
            int port = passive.getLocalPort();
            reply("227 Entering Passive Mode (" + control.getLocalAddress().getHostAddress().replace('.', ',') + ","
                    + port / 256 + "," + port % 256 + ")");
        } else if (command.equals("RETR")) {
            if (binary) {
                FtpTransfer.sendBinary(argument, this);
            } else {
                FtpTransfer.sendAscii(argument, this);
            }
            restartOffset = 0;
        } else if (command.equals("QUIT")) {
            reply("221 Goodbye");
            return false;
        } else {
            reply("502 Command not implemented");
        }
        return true;
    }

    // The data connection of the current transfer: the passive one, else the address of PORT.
    public Socket openDataSocket() {
        try {
            if (passive != null) {
                Socket socket = passive.accept();
                closePassive();
                return socket;
            }
            return new Socket(dataAddress.getAddress(), dataAddress.getPort());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void reply(String text) {
        out.print(text + "\r\n");
        out.flush();
    }

    private void closePassive() {
        if (passive != null) {
            try {
                passive.close();
            } catch (IOException e) {
            }
            passive = null;
        }
    }
}
