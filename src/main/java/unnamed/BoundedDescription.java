package unnamed;

/**
 * A Bounded Description, a description with a limited maximum length (128).
 */
public final class BoundedDescription implements Cloneable {

    public int version;
    private static final MappingType defaultType = MappingType.DEFAULT;
    public String description;
    public boolean enabled;
    public MappingType type;

    /**
     * Constructor
     *
     */
    public BoundedDescription() {
        // Defaults: version 1, empty description, disabled, MappingType.DEFAULT.
        this(1, "", false,
            defaultType);
    }

    /**
     * Private Constructor
     *
     * @param version Version of the BoundedDescription
     * @param description The actual description field
     * @param enabled Object state
     * @param type What this Description is mapped to
     */
    private BoundedDescription(
            final int version,
            final String description,
            final boolean enabled,
            final MappingType type) {

        Preconditions.requireNotNull(
            description,
            type);

        this.version = version;
        this.description = description;
        this.enabled = enabled;
        this.type = type;

    }

    /**
     * @param newDescription Parameter to set
     */
    public final void setDescription(final String newDescription) {
        Preconditions.requireNotNull(newDescription);
        // Up to 128 characters are allowed. For example, 128 is accepted and 129 throws
        // InvalidSettingException.
        if (newDescription.length() > getMaxLength()) {
            throw new InvalidSettingException("Value Must not be > "
                + getMaxLength());
        }
        description = newDescription;
    }

    /**
     * @return Max number of permitted characters in the description field.
     */
    public static int getMaxLength() {
        return 128;
    }

    public final Object clone() throws CloneNotSupportedException {
        // super.clone copies the fields. The lines below set the same values again.
        final BoundedDescription clone = (BoundedDescription) super.clone();
        clone.version = version;
        // The length is checked again here. A public description set directly to more than 128
        // characters makes clone throw InvalidSettingException.
        clone.setDescription(description);
        clone.enabled = enabled;
        clone.type = type;
        return clone;
    }
}
