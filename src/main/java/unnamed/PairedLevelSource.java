package unnamed;

/**
 * Typically instantiated such that a source of level state, together with
 * possibly another source producing the same type of value is encapsulated
 * as a single source.
 */
public final class PairedLevelSource extends AbstractItem implements LevelSource {

    private final LevelSource first;
    private final LevelSource second;

    /**
     * @param second may be null.
     */
    public PairedLevelSource(ViewContext ls, LevelSource first, LevelSource second) {
        // first must not be null, and both sources must be Displayable instances, or the casts
        // throw ClassCastException.
        super(ls);
        this.first = first;
        this.second = second;
        addDependency((Displayable) this.first, true);
        observe(this.first);
        if(this.second != null) {
            addDependency((Displayable) this.second, true);
            observe(this.second);
        }
    }

    public final Severity getSeverity() {
        Severity a = first.getSeverity();
        if(second == null) {
            return a;
        } else {
            Severity b = second.getSeverity();
            // On a tie the second source's level is returned.
            if(a.compareTo(b) > 0) {
                return a;
            } else {
                return b;
            }
        }
    }

    public final boolean allEnabled() {
        if(second == null) {
            return first.allEnabled();
        } else {
            return first.allEnabled() && second.allEnabled();
        }
    }

    public final void onReset() {
        // Nothing to do on reset.
    }

    public final void onChange(ChangeEvent2 e) {
        fireChanged();
    }

    /**
     * An inactive source reports Severity.NONE whatever its levels. The visitor must be a
     * LevelSetter.
     */
    public final void applyLevel(LevelVisitor visitor) {
        ((LevelSetter)visitor).setItemStyle(isActive() ? getSeverity() : Severity.NONE);
    }

}
/* vim: set et ai ts=4 sw=4: */
