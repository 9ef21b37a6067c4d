package unnamed;

public interface SettingsNode {
}
