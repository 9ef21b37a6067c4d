/*
 * Converts one field to and from a CapabilityRef and reports its changes to listeners.
 */
package unnamed;

public interface ValueBinding {
    void decode(CapabilityRef ref) throws DecodeException;

    CapabilityRef encode(ConstantPool pool);

    void addListener(ResultHandler handler);
}
