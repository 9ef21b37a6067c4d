/*
 * Keeps one IPv4 address field in an ObservableValue and converts it to and from an
 * OctetStringValue under a fixed field id and flags. Decoding records the received address as the
 * baseline value. Encoding writes the current address as octets, or the default if none is set.
 */
package unnamed;

public final class AddressBinding implements ValueBinding {
    private final String name;
    private final int fieldId;
    private final int flags;

    private final ObservableValue value;

    public AddressBinding(String name, int fieldId, int flags, Ipv4Address defaultValue) {
        this.name = name;
        this.fieldId = fieldId;
        this.flags = flags;
        this.value = new ObservableValue(defaultValue);
    }

    public void decode(CapabilityRef ref) throws DecodeException {
        try {
            // Storing through setExplicitValue makes the decoded address the baseline, so
            // listeners get a ChangeFlag of false.
            value.setExplicitValue(new Ipv4Address(((OctetStringValue) ref).octets));
        } catch (IllegalArgumentException e) {
            // If decoding throws IllegalArgumentException, the field falls back to its default,
            // and the error reports that default's text.
            value.clearOverride();
            FieldError error = FieldError.create(name, "Unknown", getValue().toString());
            throw new DecodeException("Decode error", error);
        }
    }

    public CapabilityRef encode(ConstantPool pool) {
        OctetStringValue result = new OctetStringValue(pool, fieldId, flags);
        result.octets = getValue().toBytes();
        return result;
    }

    public void addListener(ResultHandler handler) {
        value.addListener(handler);
    }

    public Ipv4Address getValue() {
        return (Ipv4Address) value.getValue();
    }

    public void setValue(Ipv4Address newValue) {
        value.setValue(newValue);
    }
}
