package unnamed;

/**
 * An IPv4 address of the terminal, read and written as four octets; its initial value is the default.
 */
public final class ManagedIpAddress implements ManagedValue {
    private final ValueHolder holder;
    private final String name;
    private final int id;
    private final Capability format;

    public ManagedIpAddress(String name, int id, Capability format, Ipv4Address initial) {
        this.name = name;
        this.id = id;
        this.format = format;
        this.holder = new ValueHolder(this, Ipv4Address.class, initial);
    }

    public void decode(CapabilityRef element) throws DecodeException {
        try {
            holder.setDecodedValue(Ipv4Address.fromBytes(((OctetStringValue) element).octets));
        } catch (IllegalArgumentException e) {
            holder.reset();
            throw new DecodeException("Decode error", FieldError.create(name, "Unknown", getText()));
        }
    }

    public CapabilityRef encode(ConstantPool node) {
        OctetStringValue element = new OctetStringValue(node, id, format);
        element.octets = getValue().toBytes();
        return element;
    }

    public void addListener(ValueListener listener) {
        holder.addListener(listener);
    }

    public void removeListener(ValueListener listener) {
        holder.removeListener(listener);
    }

    public Ipv4Address getValue() {
        return (Ipv4Address) holder.getValue();
    }

    public void setHidden(boolean hidden) {
        holder.hidden = hidden;
    }

    public boolean isHidden() {
        return holder.hidden;
    }

    public void reset() {
        holder.reset();
    }

    public String getText() {
        return getValue().toString();
    }
}
