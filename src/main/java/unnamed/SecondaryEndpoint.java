package unnamed;

/**
 * The secondary source of a pair: a mode control that is a model of its own.
 */
public interface SecondaryEndpoint extends ModeControl, ResourceListener {
}
