package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The handlers that draw the nodes of a unit tree: each node goes to every handler in the order
 * they were added, so a later handler adds to what an earlier one told the item.
 */
public final class EventBus implements ItemModel {
    private final List handlers = new ArrayList();

    public final void addHandler(ItemModel handler) {
        Preconditions.requireNotNull(handler);
        handlers.add(handler);
    }

    public final NodeRenderer resolve(Describable node) {
        final List renderers = new ArrayList();
        for (Iterator i = handlers.iterator(); i.hasNext();) {
            renderers.add(((ItemModel) i.next()).resolve(node));
        }
        return new NodeRenderer() {
            public void bind(Describer item) {
                for (Iterator i = renderers.iterator(); i.hasNext();) {
                    ((NodeRenderer) i.next()).bind(item);
                }
            }
        };
    }
}
