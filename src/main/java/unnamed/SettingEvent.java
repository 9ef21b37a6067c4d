package unnamed;

public interface SettingEvent {
}
