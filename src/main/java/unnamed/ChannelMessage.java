package unnamed;

/**
 * The name some callers use for an IntegerObject.
 */
public final class ChannelMessage extends IntegerObject {
    public ChannelMessage(ConstantPool context, int objectId, int instance) {
        super(context, objectId, instance);
    }

    public ChannelMessage(ConstantPool context, int objectId, Capability capability) {
        super(context, objectId, capability);
    }
}
