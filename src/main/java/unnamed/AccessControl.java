package unnamed;

/**
 * Whether the settings that depend on it may be used now.
 */
public interface AccessControl extends Enableable, Displayable, Observable, ChangeSource {
    boolean isGranted();
}
