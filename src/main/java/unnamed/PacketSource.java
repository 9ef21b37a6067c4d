package unnamed;

/**
 * Marks a registry whose entries can be given as an AlarmPacket.
 */
public interface PacketSource {
}
