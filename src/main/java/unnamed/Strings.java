package unnamed;

// The limits of the texts a user types.
public final class Strings {
    private Strings() {
    }

    // The most characters a tributary's name takes.
    public static int getNameFormat() {
        return TributaryConfig.MAX_NAME_LENGTH;
    }
}
