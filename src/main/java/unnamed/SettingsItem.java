package unnamed;

public interface SettingsItem {
}
