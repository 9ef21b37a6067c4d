package unnamed;

// Tells which radios have their outdoor unit present, and tells its callbacks when that changes.
public interface PresenceMediator extends Observable, Displayable {
    boolean isOduPresent(Poll poll);
}
