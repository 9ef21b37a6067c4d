/*
 * A fixed set of status values that rank by creation order and can be merged. The static block
 * builds four levels with ordinals 0 to 3, and these ordinals decide both compareTo and which
 * level combine keeps. Each level's text and icon come from the ProblemType it was built with.
 */
package unnamed;

import javax.swing.Icon;

public final class StatusLevel implements Comparable, StatusDisplay, StatusInfo {
    public static final StatusLevel OK;
    public static final StatusLevel GHOSTED;
    public static final StatusLevel FAILED;
    private static int nextOrdinal;
    public final boolean usable;
    public final boolean blocking;
    private final String label;
    private final ProblemType appearance;
    private final int ordinal;

    static {
        // Ordinals follow creation order: OK is 0, GHOSTED is 1, the unnamed Not ready level is 2,
        // and FAILED is 3. The unnamed level still takes ordinal 2, so removing it would renumber
        // FAILED.
        OK = new StatusLevel("Ok",
                                    null,
                                    true,
                                    false);
        GHOSTED = new StatusLevel(
                "Ghosted",
                ProblemType.PLUGIN_INCORRECT,
                false, false);
        new StatusLevel("Not ready",
                                           ProblemType.MODULE_NOT_RESPONDING,
                                           false, true);
        FAILED = new StatusLevel(
                "Failed",
                ProblemType.MODULE_FAILURE,
                false, true);
        nextOrdinal = 1;
    }

    private StatusLevel(String label, ProblemType problemType,
                        boolean usable, boolean blocking) {
        this.label = label;
        appearance = problemType;
        this.usable = usable;
        this.blocking = blocking;
        ordinal = nextOrdinal++;
    }

    public final boolean isGhosted() {
        if (this == GHOSTED) {
            return true;
        } else {
            return false;
        }
    }

    public final String getText() {
        return appearance.name;
    }

    public final StatusLevel getLevel() {
        return this;
    }

    public final Icon getIcon() {
        return appearance.icon;
    }

    public final StatusLevel combine(StatusLevel other) {
        // OK is the only level built with usable set to true, so combining anything with OK gives
        // OK; for example, FAILED.combine(OK) is OK.
        if (usable || other.usable) {
            return OK;
        }

        // Otherwise the higher ordinal wins: GHOSTED combined with FAILED gives FAILED.
        return lesser(other);
    }

    public final StatusLevel lesser(StatusLevel other) {
        // Returns whichever level has the higher ordinal, keeping this one on a tie.
        if (compareTo(other) >= 0) {
            return this;
        }

        return other;
    }

    public final String toString() {
        return label;
    }

    public final int compareTo(Object obj) {
        // Any object that is not a StatusLevel, null included, ranks below every level.
        if (!(obj instanceof StatusLevel)) {
            return 1;
        }
        obj = (StatusLevel) obj;
        // Ordinals here range only from 0 to 3, so the difference cannot overflow.
        return ordinal - ((StatusLevel) obj).ordinal;
    }
}
