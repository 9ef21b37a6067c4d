package unnamed;

// The partner channel of a radio as the link summary reads it.
public interface PeerChannelInfo extends LinkSettings {
}
