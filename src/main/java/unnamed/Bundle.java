/*
 * Holds a non-empty set of protection groups that share one segment and join the same two end
 * circuits, together with a severity for each end and a highest severity. The constructor checks
 * the input and asserts the invariants. It then computes a reversed flag by ordering the two ends
 * and builds a fixed description. The start and end getters swap the stored ends when reversed is
 * set, so callers always see the ends in one canonical order whichever way they were passed in.
 */
package unnamed;

/**
 * Contains a collection of {@link unnamed.ProtectionGroup}. The ProtectionGroup
 * objects must all have the same segment, originate and terminate at the
 * same sites.
 */
public final class Bundle {
    /**
     * Built once at the end of the constructor from the pair count, the first group's segment,
     * both ends as returned by the getters, and maxLevel.
     */
    public final String description;
    /**
     * Taken from the caller as is; unlike the start and end levels it is not reordered by
     * reversed.
     */
    public final Severity maxLevel;
    private final Severity endLevel;
    private final Severity startLevel;
    private final ProtectionGroup[] pairs;
    /**
     * True when the start circuit's site sorts after or equal to the end circuit's site, with ties
     * broken by name; set once and read by every key and level getter.
     */
    private final boolean reversed;
    private Circuit startKey;
    private Circuit endKey;

    public Bundle(final ProtectionGroup[] pairs, final Circuit startKey, final Circuit endKey, final Severity highestLevel, final Severity startLevel,
            final Severity endLevel) {
        verifyConstructionInput(pairs, startKey, endKey);

        this.pairs = pairs;
        this.startKey = startKey;
        this.endKey = endKey;
        this.maxLevel = highestLevel;
        this.startLevel = startLevel;
        this.endLevel = endLevel;
        // Does anything only when assertions are enabled; it reads pairs and both keys, so it must
        // follow their assignment.
        checkInvariants();
        // Must be set before buildDescription runs, because that method reads the ends through
        // getStartKey and getEndKey, which depend on reversed.
        this.reversed = computeReversed();
        this.description = buildDescription();
    }

    private boolean computeReversed() {
        // Example: a start site that sorts after the end site gives a positive order and reversed
        // true; equal sites fall back to names, and fully equal ends also count as reversed.
        int order = this.startKey.getSite().compareTo(this.endKey.getSite());
        if (order == 0) {
            order = this.startKey.getName().compareTo(this.endKey.getName());
        }
        return (order >= 0) ? true : false;
    }

    private void verifyConstructionInput(final ProtectionGroup[] pairs, final Circuit startKey, final Circuit endKey) {
        Preconditions.requireNotNull(pairs, false);
        Preconditions.requireNotNull(startKey, endKey);
        // An empty array is rejected here because getFirstSegment and allSameSegment read pairs[0]
        // without checking.
        Preconditions.checkArgument(pairs.length > 0, "Bundles can not be empty");
    }

    private SignalType getFirstSegment() {
        return this.pairs[0].getSegment();
    }

    public final Circuit getStartKey() {
        return this.selectKey(true);
    }

    public final Circuit getEndKey() {
        return this.selectKey(false);
    }

    public final Severity getStartLevel() {
        return this.selectLevel(true);
    }

    public final Severity getEndLevel() {
        return this.selectLevel(false);
    }

    private Circuit selectKey(final boolean desiredIsStart) {
        // Not reversed keeps the request as it is; reversed flips it, so getStartKey returns the
        // stored endKey. Either way it returns the end whose site, then name, does not sort
        // higher.
        final boolean selectStart = Preconditions.xor(desiredIsStart, this.reversed);
        return selectStart ? this.startKey : this.endKey;
    }

    private Severity selectLevel(final boolean desiredIsStart) {
        // Uses the same flip as selectKey, so each level always stays paired with its own circuit.
        final boolean selectStart = Preconditions.xor(desiredIsStart, this.reversed);
        return selectStart ? this.startLevel : this.endLevel;
    }

    private int getPairCount() {
        return this.pairs.length;
    }

    private void checkInvariants() {
        assert this.allSameSegment();
        assert this.allPairsMatch();
    }

    private boolean allSameSegment() {
        final SignalType s = this.pairs[0].getSegment();
        for (int i = 1; i < this.pairs.length; i++) {
            // Segments are compared by reference, not by equals.
            if (this.pairs[i].getSegment() != s) {
                return false;
            }
        }
        return true;
    }

    private boolean allPairsMatch() {
        for (int i = 1; i < this.pairs.length; i++) {
            final ProtectionGroup p = this.pairs[i];
            // Each checked group must connect both end circuits of the bundle.
            if (!p.connects(this.startKey) || !p.connects(this.endKey)) {
                return false;
            }
        }
        return true;
    }

    private String buildDescription() {
        final int count = this.getPairCount();
        final StringBuffer desc = new StringBuffer();
        desc.append(count);
        desc.append(" ");
        desc.append(this.getFirstSegment().name.toLowerCase());
        desc.append(TextUtil.pluralize(count, " circuit"));
        desc.append(" from '");
        desc.append(CompositeValueStore.formatWithDash(this.getStartKey().getName(), this.getStartKey().getNumber()));
        desc.append("' to '");
        desc.append(CompositeValueStore.formatWithDash(this.getEndKey().getName(), this.getEndKey().getNumber()));
        desc.append("' (").append(this.maxLevel.name).append(")");
        return desc.toString();
    }

    public final String toString() {
        final StringBuffer b = new StringBuffer();
        b.append("Bundle[").append(this.description).append(", ").append(this.maxLevel).append("]");
        return b.toString();
    }
}
