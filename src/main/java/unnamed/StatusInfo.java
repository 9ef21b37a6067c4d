package unnamed;

/**
 * The state of a unit as a screen tells it: a level and its text.
 */
public interface StatusInfo {
    String getText();

    StatusLevel getLevel();
}
