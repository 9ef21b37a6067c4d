/*
 * Comparator for ProtectionPair values, used by the TreeSet snapshots in PairSelectionModel. It
 * returns the first non-zero result, comparing bus keys and then the protection values. Pairs that
 * compare equal count as one entry in such a set.
 */
package unnamed;

import java.util.Comparator;

/*
 * Orders pairs by primary bus, secondary bus, then protection.
 */

public final class PairComparator implements Comparator {
  PairComparator() {
  }

  public final int compare(Object o1, Object o2) {
    // Anything other than a ProtectionPair throws ClassCastException.
    ProtectionPair first = (ProtectionPair) o1;
    ProtectionPair second = (ProtectionPair) o2;
    int order = 0;

    if ((order = compareBus(first.primary, second.primary)) != 0)
      return order;

    if ((order = compareBus(first.secondary, second.secondary)) != 0)
      return order;

    if ((order = compareBus(first.secondary, second.secondary)) != 0)
      return order;

    return first.protection.compareTo(second.protection);
  }

  private static int compareBus(Bus2 b1, Bus2 b2) {
    // Buses are ordered only by their keys, using the key type's compareTo.
    return b1.getKey().compareTo(b2.getKey());
  }
}
