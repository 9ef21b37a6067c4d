package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * Opens a session on another terminal: a new Java runs the program, on this one's class path, for
 * that terminal's address.
 */
public final class RemoteLauncher {
    private RemoteLauncher() {
    }

    public static void launch(Ipv4Address address) {
        List command = new ArrayList();
        command.add(new File(System.getProperty("java.home"), "bin" + File.separator + "java").getPath());
        command.add("-cp");
        command.add(System.getProperty("java.class.path"));
        command.add("wmt.radiodist.app.RadioWmtBuilder");
        command.add("ip-address=" + address);
        try {
            new ProcessBuilder(command).inheritIO().start();
        } catch (IOException e) {
            JOptionPane.showMessageDialog(MainFrame.findMainFrame(), e.getMessage(), "Launch Remote", JOptionPane.ERROR_MESSAGE);
        }
    }
}
