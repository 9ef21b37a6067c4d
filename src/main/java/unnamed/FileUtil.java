package unnamed;

import java.io.File;

public final class FileUtil {
    /**
     * The directory of the active installation: the one the program was started in.
     */
    public static final String activeDir = System.getProperty("user.dir");

    private FileUtil() {
    }

    // The file itself when its name already ends in the extension, else the file with it added.
    public static File ensureExtension(File file, String extension) {
        if (file.getName().toLowerCase().endsWith("." + extension.toLowerCase())) {
            return file;
        }
        return new File(file.getPath() + "." + extension);
    }
}
