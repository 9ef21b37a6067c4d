package unnamed;

import java.util.Iterator;
import java.util.Set;

/**
 * Reports the difference between two sets of protection pairs. A pair whose two contexts are still
 * paired under another protected context is changed, not broken and created.
 */
public final class PairDiffer {
    private final Set oldPairs;
    private final Set newPairs;

    public PairDiffer(Set oldPairs, Set newPairs) {
        Preconditions.requireNotNull(oldPairs, newPairs);
        this.oldPairs = oldPairs;
        this.newPairs = newPairs;
    }

    public void report(Observer2 listener) {
        for (Iterator it = oldPairs.iterator(); it.hasNext();) {
            ProtectionPair pair = (ProtectionPair) it.next();
            if (newPairs.contains(pair)) {
                continue;
            }
            ProtectionPair now = findSameContexts(newPairs, pair);
            if (now == null) {
                listener.migrateBreakProtection(pair.primary, pair.secondary, pair.tertiary);
            } else if (!now.primary.equals(pair.primary)) {
                listener.migrateChangeProtection(pair.primary, now.primary);
            }
        }
        for (Iterator it = newPairs.iterator(); it.hasNext();) {
            ProtectionPair pair = (ProtectionPair) it.next();
            if (!oldPairs.contains(pair) && findSameContexts(oldPairs, pair) == null) {
                listener.migrateCreateProtection(pair.secondary, pair.tertiary, pair.primary);
            }
        }
    }

    private static ProtectionPair findSameContexts(Set pairs, ProtectionPair pair) {
        for (Iterator it = pairs.iterator(); it.hasNext();) {
            ProtectionPair other = (ProtectionPair) it.next();
            if (other.secondary.equals(pair.secondary) && other.tertiary.equals(pair.tertiary)) {
                return other;
            }
        }
        return null;
    }
}
