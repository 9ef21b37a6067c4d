package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.zip.CRC32;

import org.jdom.Element;

/**
 * Describes the files of an installation directory as an update tree element: one file child per
 * file, with its name, length and CRC-32 digest.
 */
public final class FileSource {
    private final File directory;

    public FileSource(File directory) {
        Preconditions.requireNotNull(directory);
        this.directory = directory;
    }

    public final Element readRoot() throws IOException {
        File[] files = directory.listFiles();
        if (files == null) {
            throw new ConfigFileNotFoundException();
        }
        Arrays.sort(files);
        Element root = new Element("installation");
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                Element file = new Element("file");
                file.setAttribute("name", files[i].getName());
                file.setAttribute("length", Long.toString(files[i].length()));
                file.setAttribute("digest", Long.toString(crc32(files[i])));
                root.addContent(file);
            }
        }
        return root;
    }

    private static long crc32(File file) throws IOException {
        CRC32 crc = new CRC32();
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) >= 0;) {
                crc.update(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return crc.getValue();
    }
}
