package unnamed;

/**
 * Takes each active control of a Descriptor: its kind, its details and its chosen value.
 */
public interface Descriptor$Visitor {
    void accept(DescriptorKind kind, int details, EncodedType value);
}
