package unnamed;

// The settings of one tributary: its number, name, commissioned state and mapping.
public final class TributaryConfig {
    // The same limit as port labels.
    public static final int MAX_NAME_LENGTH = 60;

    public int number;
    public String name = defaultName();
    public boolean commissioned;
    public MappingType mode = MappingType.DEFAULT;

    public static String defaultName() {
        return "";
    }

    public void setName(String name) {
        if (name == null || name.length() > MAX_NAME_LENGTH) {
            throw new IllegalArgumentException("Tributary name '" + name + "' is longer than " + MAX_NAME_LENGTH);
        }
        this.name = name;
    }
}
