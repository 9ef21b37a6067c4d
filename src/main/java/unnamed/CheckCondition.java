package unnamed;

/**
 * Whether a problem a monitor watches is present now.
 */
public interface CheckCondition {
    boolean isMet();
}
