package unnamed;

import java.io.File;

/**
 * The updated program's session: the files of the release it runs and the terminal it starts with.
 */
public final class PortalSession {
    private final String host;
    private final String[] files;

    public PortalSession(String host, String[] files) {
        Preconditions.requireNotNull(host, files);
        this.host = host;
        this.files = files;
    }

    /**
     * The java arguments that start it: its files as the class path, the start class, the terminal.
     */
    public final String toString() {
        StringBuffer classPath = new StringBuffer();
        for (int i = 0; i < files.length; i++) {
            if (i > 0) {
                classPath.append(File.pathSeparator);
            }
            classPath.append(new File(FileUtil.activeDir, files[i]).getPath());
        }
        return "-cp " + classPath + " wmt.radiodist.app.RadioWmtBuilder ip-address=" + host;
    }
}
