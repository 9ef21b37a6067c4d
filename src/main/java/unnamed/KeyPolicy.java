package unnamed;

/**
 * Which value of an interface slot keys it in a registry.
 */
public interface KeyPolicy {
    Object keyOf(InterfaceSlot slot);
}
