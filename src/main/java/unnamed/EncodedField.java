package unnamed;

/**
 * An integer object of one instance.
 */
public final class EncodedField extends IntegerObject {
    public EncodedField(ConstantPool context, int objectId, int instance) {
        super(context, objectId, instance);
    }
}
