package unnamed;

// A software version read from a unit; NONE stands for one that could not be read.
public final class Callback {
    public static final Callback NONE = new Callback("Unknown");

    public final String version;

    public Callback(String version) {
        this.version = version;
    }

    public String toString() {
        return version;
    }
}
