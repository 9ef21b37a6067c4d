package unnamed;

public final class FileUtil {
    /**
     * The directory of the active installation: the one the program was started in.
     */
    public static final String activeDir = System.getProperty("user.dir");

    private FileUtil() {
    }
}
