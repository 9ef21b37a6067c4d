/*
 * Registers each binding with one shared handler that passes change flags on to the handler given
 * to the constructor. Between beginBatch and endBatch the flags are merged with or and sent once
 * when the batch ends, so a burst of updates gives at most one notification.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class BindingGroup {
    private final List bindings = new ArrayList();

    private final ResultHandler forwarder;
    private final ResultHandler listener;

    /**
     * beginBatch and endBatch must alternate, and asserts check the pairing.
     */
    private boolean batching;
    private ChangeFlag pendingChange;

    public BindingGroup(ResultHandler forwarder) {
        this.listener = forwarder;
        // while batching, changes are merged and delivered by endBatch()
        this.forwarder = new ResultHandler() {
            public void handle(ChangeFlag changeFlag) {
                if (batching) {
                    if (pendingChange == null) {
                        pendingChange = changeFlag;
                    } else {
                        // Example: false then true merge to true, and the flag cannot turn back to
                        // false within the same batch.
                        pendingChange = pendingChange.or(changeFlag);
                    }
                } else {
                    listener.handle(changeFlag);
                }
            }
        };
    }

    public void beginBatch() {
        assert !batching;
        assert pendingChange == null;
        batching = true;
    }

    public void endBatch() {
        assert batching;
        batching = false;
        // Nothing is sent if no binding reported a change during the batch.
        if (pendingChange != null) {
            listener.handle(pendingChange);
            pendingChange = null;
        }
    }

    public void bind(ValueBinding binding) {
        binding.addListener(forwarder);
        bindings.add(binding);
    }

    /**
     * Returns a new array in bind order, which callers index against decoded values.
     */
    public ValueBinding[] getBindings() {
        return (ValueBinding[]) bindings.toArray(
                new ValueBinding[bindings.size()]
        );
    }
}
