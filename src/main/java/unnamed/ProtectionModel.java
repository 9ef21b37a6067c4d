package unnamed;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The terminal's protection pairs.
 */
public final class ProtectionModel extends AbstractItem {
    private final List pairs = new ArrayList();

    public ProtectionModel(ViewContext context) {
        super(context);
    }

    private final Map limits = new HashMap();
    // The protection of the terminal's own unit in a pair of units.
    private ProtectionType type = ProtectionType.NON_PROTECTED;

    public synchronized ProtectionType getType() {
        return type;
    }

    public void setType(ProtectionType type) {
        synchronized (this) {
            if (type == this.type) {
                return;
            }
            this.type = type;
        }
        fireChanged();
    }

    // The online side of each pair: its ProtectionStatus, by the pair's path (primary) key.
    private final Map online = new HashMap();
    private boolean loaded = false;

    // The pairs the terminal reported, each with its online side.
    public void setPairs(List pairs, Map online) {
        synchronized (this) {
            this.pairs.clear();
            this.pairs.addAll(pairs);
            this.online.clear();
            this.online.putAll(online);
            loaded = true;
        }
        fireChanged();
    }

    public synchronized boolean isLoaded() {
        return loaded;
    }

    // Null for a pair that was not read with an online side.
    public synchronized ProtectionStatus getOnline(ProtectionPair pair) {
        return (ProtectionStatus) online.get(pair.getPrimaryContext());
    }

    // The pair the context is the primary, secondary or tertiary of; null when it is in none.
    public synchronized ProtectionPair pairFor(Bus2 context) {
        FieldId id = FieldId.of(context);
        for (Iterator it = pairs.iterator(); it.hasNext();) {
            ProtectionPair pair = (ProtectionPair) it.next();
            if (pair.isPrimary(id) || pair.involves(id)) {
                return pair;
            }
        }
        return null;
    }

    public ProtectionType getType(Bus2 context) {
        ProtectionPair pair = pairFor(context);
        return pair == null ? ProtectionType.NON_PROTECTED : pair.getProtection();
    }

    public synchronized BigDecimal getLimitFor(Bus2 context) {
        BigDecimal limit = (BigDecimal) limits.get(FieldId.of(context));
        return limit == null ? ProtectionPair.ZERO : limit;
    }

    public void setLimitFor(FieldId context, BigDecimal limit) {
        synchronized (this) {
            if (limit.equals(limits.put(context, limit))) {
                return;
            }
        }
        fireChanged();
    }

    // Iterates over a copy, so the pairs may change meanwhile.
    public synchronized Iterator pairs() {
        return new ArrayList(pairs).iterator();
    }
}
