package unnamed;

// The terminal's detected units, as a protected link's views look them up (ComponentType.RECONNECT).
public interface ReconnectDescriptor extends RecentRecordManager {
}
