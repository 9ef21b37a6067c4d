package unnamed;

// A model of settings, which a panel depends on.
public interface SettingsNode extends Displayable {
}
