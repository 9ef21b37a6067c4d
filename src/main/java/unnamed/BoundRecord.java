/*
 * Ties a BindingGroup to an ActionCommand. reset and sendUpdate add one encoded reference per
 * binding to a transaction, against readTarget and writeTarget respectively. apply decodes a reply
 * back into the bindings.
 */
package unnamed;

public final class BoundRecord extends ActionCommand {
    private final BindingGroup bindingGroup;

    public BoundRecord(String description, Bus channelPlan, CommandKey commandKey, BindingGroup bindingGroup) {
        super(description, channelPlan, commandKey);
        Preconditions.requireNotNull(bindingGroup);
        this.bindingGroup = bindingGroup;
    }

    public void reset(Transaction transaction) {
        ValueBinding[] bindings = bindingGroup.getBindings();
        for (int i = 0; i < bindings.length; i++) {
            ValueBinding binding = bindings[i];
            transaction.add(binding.encode(readTarget()));
        }
    }

    /**
     * values must line up by index with the group's bindings, that is, in bind order.
     */
    public void apply(Object[] values) {
        ValueBinding[] bindings = bindingGroup.getBindings();
        assert bindings.length == values.length;

        // Batching makes all decodes in one reply reach the group's handler as a single merged
        // change flag.
        bindingGroup.beginBatch();
        for (int i = 0; i < bindings.length; i++) {
            ValueBinding binding = bindings[i];
            try {
                binding.decode((CapabilityRef) values[i]);
            } catch (DecodeException exception) {
                // A failed field is recorded and the loop goes on, so one bad value does not stop
                // the others from decoding.
                addError(exception.getFieldError());
            }
        }
        bindingGroup.endBatch();

        // complete is called after endBatch, so the merged change is delivered first.
        complete();
    }

    public void sendUpdate(Transaction transaction) {
        ValueBinding[] bindings = bindingGroup.getBindings();
        for (int i = 0; i < bindings.length; i++) {
            ValueBinding binding = bindings[i];
            transaction.add(binding.encode(writeTarget()));
        }
    }
}
