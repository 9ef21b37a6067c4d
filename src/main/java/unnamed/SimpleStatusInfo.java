package unnamed;

/**
 * A unit's state made of a level and a text of its own.
 */
public final class SimpleStatusInfo implements StatusInfo {
    private final StatusLevel level;
    private final String text;

    public SimpleStatusInfo(StatusLevel level, String text) {
        Preconditions.requireNotNull(level, text);
        this.level = level;
        this.text = text;
    }

    public final String getText() {
        return text;
    }

    public final StatusLevel getLevel() {
        return level;
    }
}
