package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

// The files of one folder that the FTP server hands out; null for a name that is not one of them.
public final class FtpFileSystem {
    private final File root;

    public FtpFileSystem(String rootPath) {
        root = new File(rootPath);
    }

    public Reader openReader(String name) {
        InputStream stream = openStream(name);
        return stream == null ? null : new InputStreamReader(stream);
    }

    public InputStream openStream(String name) {
        try {
            File file = new File(root, name);
            String base = root.getCanonicalPath() + File.separator;
            if (!file.getCanonicalPath().startsWith(base) || !file.isFile()) {
                return null;
            }
            return new FileInputStream(file);
        } catch (IOException e) {
            return null;
        }
    }
}
