package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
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
            final Process session = new ProcessBuilder(command).inheritIO().redirectError(ProcessBuilder.Redirect.PIPE).start();
            // Its error output goes on to this one's, and is shown if Java could not start the program (it ends
            // with 1 then; a session closed ends with 0, one killed with 128 and the signal).
            new Thread(new Runnable() {
                public void run() {
                    StringBuffer error = new StringBuffer();
                    try (BufferedReader lines = new BufferedReader(new InputStreamReader(session.getErrorStream()))) {
                        for (String line; (line = lines.readLine()) != null; error.append(line).append('\n')) {
                            System.err.println(line);
                        }
                        if (session.waitFor() == 1) {
                            JOptionPane.showMessageDialog(MainFrame.findMainFrame(), error.toString(), "Launch Remote", JOptionPane.ERROR_MESSAGE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, "Launch Remote").start();
        } catch (IOException e) {
            JOptionPane.showMessageDialog(MainFrame.findMainFrame(), e.getMessage(), "Launch Remote", JOptionPane.ERROR_MESSAGE);
        }
    }
}
