package unnamed;

/**
 * The label provider of the indoor terminal types.
 */
public final class DumbHandler implements LabelProvider {
}
