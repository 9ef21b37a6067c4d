/*
 * Long value with inclusive bounds, kept in a ValueHolder. decode takes an incoming DoubleSample;
 * an out-of-range value reverts the holder and throws DecodeException carrying a FieldError.
 * encode builds a DoubleSample holding the current value. Edits, listeners, the hidden flag and
 * reset are all passed straight to the holder.
 */
package unnamed;

public class RangedParameter implements ManagedValue {
    private final ValueHolder parameter;
    private final String name;
    private final int type;
    private final Capability format;
    private final long minValue;
    private final long maxValue;

    /**
     * Starts at 0 and spans the full long range.
     */
    public RangedParameter(String name, int type, Capability format) {
        this(name, type, format, 0);
    }

    /**
     * The bounds are Long.MIN_VALUE and Long.MAX_VALUE, so isInRange accepts every long.
     */
    public RangedParameter(String name, int type, Capability format, long value) {
        this(name, type, format, value, Long.MIN_VALUE, Long.MAX_VALUE);
    }

    public RangedParameter(String name, int type, Capability format,
                           long value, long minValue, long maxValue) {
        this.name = name;
        this.type = type;
        this.format = format;
        this.minValue = minValue;
        this.maxValue = maxValue;
        parameter = new ValueHolder(this, Long.class, new Long(value));
    }

    /**
     * The element must be a DoubleSample whose code equals type. Bounds are inclusive: with min 0
     * and max 10, 10 is stored and 11 is rejected.
     */
    public final void decode(CapabilityRef elem) throws DecodeException {
        assert elem.objectId == type;
        long value = ((DoubleSample) elem).value;
        if (!isInRange(value)) {
            // Reverts before building the error, so the allowed text is whatever getValue returns
            // after the revert.
            parameter.revert();

            String received = new StringBuffer().append("Unknown (").append(value).append(")").toString();
            String allowed = Long.toString(getValue());
            FieldError u;
            u = FieldError.create(name, received, allowed);

            throw new DecodeException("Decode error", u);
        }
        // Only reached for an in-range value. Out-of-range values throw before the holder is
        // changed.
        parameter.setDecodedValue(new Long(value));
    }

    private boolean isInRange(long value) {
        if (value < minValue || value > maxValue) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Builds a new sample from reader, this parameter's type code and format, then sets its value
     * from getValue.
     */
    public final CapabilityRef encode(ConstantPool reader) {
        DoubleSample field = new DoubleSample(reader, type, format);
        field.value = getValue();
        return field;
    }

    public final void addListener(ValueListener listener) {
        parameter.addListener(listener);
    }

    public final void removeListener(ValueListener listener) {
        parameter.removeListener(listener);
    }

    // An edit of the value, written with the next update.
    public final void setValue(long value) {
        parameter.setValue(new Long(value));
    }

    /**
     * Unboxes the holder's Long. Every setter and constructor here stores a Long.
     */
    public final long getValue() {
        return ((Long) parameter.getValue()).longValue();
    }

    public final void setHidden(boolean hidden) {
        parameter.hidden = hidden;
    }

    public final boolean isHidden() {
        return parameter.hidden;
    }

    public final void reset() {
        parameter.reset();
    }

    public final String getText() {
        return Long.toString(getValue());
    }

    /**
     * Formats as name[format]=value, using the holder's current value.
     */
    public String toString() {
        return new StringBuffer().append(name).append("[").append(format).append("]=").append(parameter.getValue()).toString();
    }
}
