/*
 * Keeps one boolean field, defaulting to false, in an ObservableValue and converts it to and from
 * an IntegerObject through ByteUtil under a fixed field id and flags.
 */
package unnamed;

public final class BooleanBinding implements ValueBinding {
    private final String name;
    private final int fieldId;
    private final int flags;

    private final ObservableValue value;

    public BooleanBinding(String name, int fieldId, int flags) {
        this(name, fieldId, flags, false);
    }

    private BooleanBinding(String name, int fieldId, int flags, boolean defaultValue) {
        this.name = name;
        this.fieldId = fieldId;
        this.flags = flags;
        this.value = new ObservableValue(new Boolean(defaultValue));
    }

    public void decode(CapabilityRef ref) throws DecodeException {
        // The incoming reference is expected to carry this binding's own field id.
        assert ref.objectId == fieldId;
        try {
            // Decoding goes through setValue rather than setExplicitValue. Listeners are notified
            // only when the value differs from the current one, with a flag saying whether it now
            // differs from the last explicitly set value.
            value.setValue(new Boolean(ByteUtil.toBoolean(((IntegerObject) ref).value)));
        } catch (IllegalArgumentException e) {
            // On failure the field reverts to its default, and the error shows that default as
            // "True" or "False".
            value.clearOverride();
            FieldError error = FieldError.create(name, "Unknown", getValue() ? "True" : "False");
            throw new DecodeException("Decode error", error);
        }
    }

    public CapabilityRef encode(ConstantPool pool) {
        IntegerObject result = new IntegerObject(pool, fieldId, flags);
        result.value = ByteUtil.fromBoolean(getValue());
        return result;
    }

    public void addListener(ResultHandler handler) {
        value.addListener(handler);
    }

    public boolean getValue() {
        return ((Boolean) value.getValue()).booleanValue();
    }

    public void setValue(boolean newValue) {
        value.setValue(new Boolean(newValue));
    }
}
