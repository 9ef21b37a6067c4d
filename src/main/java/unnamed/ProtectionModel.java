package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The terminal's protection pairs.
 */
public final class ProtectionModel extends AbstractItem {
    private final List pairs = new ArrayList();

    public ProtectionModel(ViewContext context) {
        super(context);
    }

    // Iterates over a copy, so the pairs may change meanwhile.
    public synchronized Iterator pairs() {
        return new ArrayList(pairs).iterator();
    }
}
