package unnamed;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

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

    public static File toFile(String path) {
        return new File(path);
    }

    // A chooser that shows the files with the extension.
    public static JFileChooser createChooser(String extension) {
        JFileChooser chooser = new JFileChooser();
        chooser.setFileFilter(new FileNameExtensionFilter(extension.toUpperCase() + " files", extension));
        return chooser;
    }

    // Creates the folders the file is to be written in.
    public static void ensureParent(File file) {
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
    }

    public static boolean exists(File file) {
        return file.exists();
    }

    // Deletes the file, or the folder with everything in it.
    public static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (int i = 0; i < children.length; i++) {
                deleteRecursively(children[i]);
            }
        }
        file.delete();
    }
}
