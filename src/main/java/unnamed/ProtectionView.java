package unnamed;

/**
 * The settings and readings of the two channels of a protection pair, as a view shows them.
 */
public interface ProtectionView {
}
