/*
 * Decides at class load which HelpSubsystem the program uses and keeps it in one static instance.
 * Two system preferences supply an install directory and a JRE path. When both are present, a
 * URLClassLoader built from a jar under that JRE plus a temporary copy of a bundled jar loads a
 * class by name. That class is then constructed reflectively from the install directory and the
 * main frame. If a preference is missing or loading throws an exception, a DisabledHelpSubsystem
 * is used instead. The public Class fields are lazily filled caches, and DisabledHelpSubsystem
 * reads ownClass.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.prefs.Preferences;

import wmt.common.app.HelpSubsystem;

public final class HelpSubsystemHolder {
    /**
     * Appended to the JRE path: for example, /opt/jre becomes /opt/jre/lib/ext/jh.jar where the
     * separator is /.
     */
    private static final String HELP_JAR_SUFFIX = File.separator +
                                   "lib" +
                                   File.separator + "ext" +
                                   File.separator + "jh.jar";
    /**
     * Built during class initialization, so the preference reads and jar loading happen the first
     * time the class is used.
     */
    private static HelpSubsystemHolder instance = new
                                                   HelpSubsystemHolder();
    private HelpSubsystem subsystem;
    private String installDir;
    private String jrePath;
    public static Class fileClass;
    public static Class jFrameClass;
    public static Class ownClass;

    private HelpSubsystemHolder() {
        init();
    }

    public static HelpSubsystem getSubsystem() {
        return instance.subsystem;
    }

    private void init() {
        // Short-circuit order matters here: loading is attempted only after both paths have been
        // read, because it needs jrePath and installDir.
        if (!readInstallPaths() || !loadHelpSubsystem()) {
            subsystem = new DisabledHelpSubsystem(null);
        }
    }

    private boolean loadHelpSubsystem() {
        File file = new File(jrePath + HELP_JAR_SUFFIX);
        try {
            // The bundled jar is looked up through this class's own loader and copied to a
            // temporary file before joining the URL list.
            URL resource = getClass().getClassLoader().getResource(
                    "reflection.jar");
            URL[] urls = {
                         file.toURL(),
                         resource == null ? null :
                         copyToTempFile(resource)};
            // Using this class's loader as the parent makes types such as HelpSubsystem resolve to
            // the same classes here, which the cast below depends on.
            URLClassLoader loader = new URLClassLoader(urls,
                    getClass().getClassLoader());
            Class helpClass = loader.loadClass(
                    "wmt.reflection.WorkingHelpSubsystem");
            // The constructor is matched on exactly (File, JFrame). Its arguments are a File for
            // the install directory and the main frame, in that order.
            subsystem = (HelpSubsystem) helpClass.getDeclaredConstructor(
                    new Class[] {
                    fileClass == null ? (
                    fileClass = classForName(
                            "java.io.File")) : fileClass,
                    jFrameClass == null ? (jFrameClass =
                                           classForName(
                                                   "javax.swing.JFrame"))
                    : jFrameClass}).
                                      newInstance(new
                    Object[] {
                    new File(installDir),
                    MainFrame.findMainFrame()
            });
            return true;
        } catch (Exception e) {
            Exception failure = e;
            e.printStackTrace();
            return false;
        }
    }

    private static URL copyToTempFile(URL url) throws IOException {
        // The temporary file gets the prefix reflection and the suffix .jar.tmp;
        // File.createTempFile chooses the rest of its name.
        File tempFile = File.createTempFile(
                "reflection", ".jar" + ".tmp");
        FileOutputStream out = null;
        InputStream in = null;
        int count;
        byte[] buffer = new byte[8000];
        try {
            in = url.openStream();
            out = new FileOutputStream(
                    tempFile);
            // Copies in chunks of up to 8000 bytes until read returns -1 at the end of the stream.
            while ((count = in.read(buffer)) >= 0) {
                out.write(buffer, 0, count);
            }
        } finally {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
                // Deletion at exit is registered only when the output stream was opened.
                tempFile.deleteOnExit();
            }
        }
        return tempFile.toURL();
    }

    private boolean readInstallPaths() {
        // installDir is read first; if it is missing, the JRE preference is never read.
        installDir = readPreference("InstallDirectory");
        if (installDir == null) {
            return false;
        }
        installDir = normalizePath(installDir);
        jrePath = readPreference("JRE");
        if (jrePath == null) {
            return false;
        }
        jrePath = normalizePath(jrePath);
        return true;
    }

    private static String normalizePath(String path) {
        // Strips one leading quote and, only when there was one, one trailing quote. A value
        // written as "C:\jre" with surrounding quotes becomes C:\jre, while a value quoted only at
        // the end keeps its quote.
        if (path.startsWith("\"")) {
            path = path.substring(1, path.length());
            if (path.endsWith("\"")) {
                path = path.substring(0, path.length() - 1);
            }
        }
        File file;
        // Returns the path in File's normalized form; for example, a trailing separator is
        // dropped.
        return (file = new File(path)).getPath();
    }

    private static String readPreference(String name) {
        String help;
        // Reads from the system root preferences, not the user root. The sentinel default stands
        // for an absent key.
        help = Preferences.systemRoot().node("/com/stratexnet/help").get(name,
                "HELP_NOT_INSTALLED");
        // A stored value equal to the sentinel itself is also treated as absent.
        if (help.equals("HELP_NOT_INSTALLED")) {
            return null;
        }
        return help;
    }

    /**
     * Converts the checked ClassNotFoundException into an unchecked NoClassDefFoundError with the
     * original as its cause, so the method can be used inside the field-caching expressions.
     */
    public static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) (new NoClassDefFoundError()).
                    initCause(e);
        }
    }
}
