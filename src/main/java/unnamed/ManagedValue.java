package unnamed;

// A value of the terminal that is read from and written as one protocol element.
public interface ManagedValue {
    void decode(CapabilityRef element) throws DecodeException;

    CapabilityRef encode(ConstantPool node);

    void addListener(ValueListener listener);

    void removeListener(ValueListener listener);

    void setHidden(boolean hidden);

    boolean isHidden();

    void reset();

    String getText();
}
