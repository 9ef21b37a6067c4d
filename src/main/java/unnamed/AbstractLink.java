package unnamed;

/**
 * Base of the links that send requests for one part of the terminal: where the terminal is, the
 * module context of the part's objects, and the item told when a reply fails.
 */
public abstract class AbstractLink {
    private final Bus bus;
    private final CommandKey key;
    private final ReceivableItem item;

    public AbstractLink(Bus bus, CommandKey key, ReceivableItem item) {
        Preconditions.requireNotNull(bus, key);
        this.bus = bus;
        this.key = key;
        this.item = item;
    }

    public final Ipv4Address getNodeAddress() {
        return bus.getTerminalAddress();
    }

    public final ConstantPool getAddress() {
        return ConstantPool.of(ActionCommand.moduleOf(key).id, false);
    }

    // The module context, as the handlers of the link's replies name it.
    public final ConstantPool getId() {
        return getAddress();
    }

    // A link without an item drops the failure.
    protected final void reportFailure(Transaction reply) {
        if (item != null) {
            item.handleError(reply, key.getKey());
        }
    }
}
