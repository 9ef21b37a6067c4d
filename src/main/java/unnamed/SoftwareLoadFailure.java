package unnamed;

// A software load failure told to the user: a title and the lines that explain it.
public final class SoftwareLoadFailure extends SoftwareLoadException {
    public final String[] lines;

    public SoftwareLoadFailure(String title, String[] lines) {
        super(title);
        this.lines = lines;
    }
}
