package unnamed;

// Settings of the terminal that the validity of another setting depends on.
public interface SettingsModel extends Observable, Displayable {
}
