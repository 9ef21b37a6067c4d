/*
 * Runs a startup check: it fetches the server's version list over HTTP, lets an updater download
 * what the list names, and opens a portal session, reporting progress through applyStatus.
 * startVersionCheck runs these steps in order. Any failure becomes a message in an error dialog,
 * and the process then exits with status 1. On success, a background thread waits and then closes
 * the status window on the event thread before startup finishes.
 */
package wmt.common.app;

import java.io.FileNotFoundException;
import java.net.ConnectException;
import java.net.SocketException;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import unnamed.UpdateException;
import unnamed.ValidationException;
import unnamed.PortalSession;
import unnamed.ConfigFileNotFoundException;
import unnamed.HttpDownloader;
import unnamed.SoftwareUpdater;

import wmt.radiodist.app.RadioWmtBuilder;

public class RadioVersionReader extends RadioWmtBuilder {
  private PortalSession session;
  // The release's updater, whose message tells the version the update brings.
  public SoftwareUpdater updater;

  public final void startVersionCheck() {
    applyStatus(0, 0, "Checking the Portal version required...");

    checkVersion();

    scheduleHide();

    finishStartup();
  }

  public final boolean connect() {
    return true;
  }

  private void scheduleHide() {
    try {
      // The delay runs on its own thread so startup goes on at once, and the window is then closed
      // through invokeLater on the event thread.
      Runnable hide = new Runnable() {
        public void run() {
          sleepQuietly(1000L);
          SwingUtilities.invokeLater(new Runnable() {
            public void run() {
              RadioVersionReader.hideWindow(RadioVersionReader.this);
            }
          });
        }

        private void sleepQuietly(long ms) {
          try {
            Thread.sleep(ms);
          } catch (Exception ex) {
          }
        }
      };
      new Thread(hide).start();
    } catch (Exception ex) {
    }
  }

  private void closeWindow() {
    statusWindow.hide();
    statusWindow.dispose();
  }

  private void checkVersion() {
    String message = "";
    try {
      startUpdatedSession();
      // On success, return skips the error dialog and exit below.
      return;
    } catch (ValidationException ex) {
      message = ex.getMessage();
    } catch (ConfigFileNotFoundException ex) {
      // The exception's own message is used only when it is not blank; otherwise a fixed text is
      // shown.
      if ((ex.getMessage() != null) && (ex.getMessage().trim().length() > 0)) {
        message = ex.getMessage();
      } else {
        message = "Portal cannot locate a file; essential files are missing.\nPlease contact your Acme Radio Technical Help Desk.";
      }
    } catch (FileNotFoundException ex) {
      message = "Portal cannot connect to Eclipse because the software in\nuse does not support Auto-version.\nPlease contact your Acme Radio Technical Help Desk.";
    } catch (ConnectException ex) {
      message = connectErrorMessage();
    } catch (NoClassDefFoundError ex) {
      message = new StringBuffer().append("Portal has detected an internal error.\nClasspath incorrect (").append(ex.getMessage()).append(").\n").append("Please contact your Acme Radio Technical Help Desk.").toString();
    } catch (UpdateException ex) {
      message = ex.getMessage();
    } catch (SocketException ex) {
      message = "Portal has detected a communications failure.\n(Possibly caused by a failure in the underlying networking protocol.)\nPlease try again later, or if the problem persists,\ncontact your Acme Radio Technical Help Desk.";
    } catch (Exception ex) {
      ex.printStackTrace();
      message = ex.getMessage();
    }

    showErrorAndExit(message);
  }

  private void startUpdatedSession() throws Exception {
    String treeRoot, treeList;
    treeRoot = new StringBuffer().append("http://").append(getServerHost()).append("/").toString();
    HttpDownloader d = new HttpDownloader();
    String versionUrl = new StringBuffer().append(treeRoot).append("version.xml").toString();
    treeList = d.fetchString(versionUrl);

    applyStatus(1, 10, "Checking if a Portal update required...");
    updater = new SoftwareUpdater(treeList);
    updater.download();

    // The updater's message, which tells the version the update brings, replaces the status text
    // before the files are downloaded.
    applyStatus(1, 15, updater.getUpdateMessage());

    updater.downloadAll(treeRoot);

    applyStatus(1, 45, "Starting updated Portal session...");
    this.session = new PortalSession(getServerHost().toString(), updater.getTreeNames());
  }

  private static void showErrorAndExit(String errMsg) {
    JOptionPane.showMessageDialog(null, errMsg, "Download Error", JOptionPane.ERROR_MESSAGE);
    System.exit(1);
  }

  public String toString() {
    // Throws NullPointerException if called before a session has been started.
    return this.session.toString();
  }

  // Closes the status window; run on the event thread after the delayed hide.
  public static void hideWindow(RadioVersionReader reader) {
    reader.closeWindow();
  }
}
