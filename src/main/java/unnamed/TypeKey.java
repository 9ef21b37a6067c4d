package unnamed;

// Names a coded type for lookups and messages.
public final class TypeKey {
    public final String name;
    public final Class type;

    public TypeKey(String name, Class type) {
        this.name = name;
        this.type = type;
    }

    public String toString() {
        return name;
    }
}
