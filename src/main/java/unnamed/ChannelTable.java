package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Writes the active controls of a Descriptor: each kind's value to the first object bound to it
 * and its details to the second.
 */
public abstract class ChannelTable extends ActionCommand {
    private final Descriptor descriptor;
    private final Map ids = new HashMap();
    // The row the objects are written at: 0, or a protected link's row of the protection table.
    private int instance = 0;

    public ChannelTable(String name, Bus bus, CommandKey key, Descriptor descriptor) {
        super(name, bus, key);
        Preconditions.requireNotNull(descriptor);
        this.descriptor = descriptor;
    }

    public final void setInstance(int instance) {
        this.instance = instance;
    }

    protected final void bind(DescriptorKind kind, int valueId, int detailsId) {
        ids.put(kind, new int[] { valueId, detailsId });
    }

    protected final void mapIds(DescriptorKind kind, int valueId, int detailsId) {
        bind(kind, valueId, detailsId);
    }

    public final void sendUpdate(final Transaction transaction) {
        descriptor.describeTo(new Descriptor$Visitor() {
            public void accept(DescriptorKind kind, int details, EncodedType value) {
                int[] pair = (int[]) ids.get(kind);
                if (pair == null) {
                    return;
                }
                IntegerObject mode = new IntegerObject(writeTarget(), pair[0], instance);
                mode.value = value.code;
                transaction.add(mode);
                IntegerObject detail = new IntegerObject(writeTarget(), pair[1], instance);
                detail.value = details;
                transaction.add(detail);
            }
        });
    }
}
