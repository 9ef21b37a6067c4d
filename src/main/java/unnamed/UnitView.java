package unnamed;

/**
 * A unit whose state fills a UnitState.
 */
public interface UnitView {
    void fillState(UnitState state);
}
