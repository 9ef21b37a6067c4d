package unnamed;

/**
 * Declares nothing beyond ChangeSource. Implementing it only marks the type.
 */
public interface ModuleListener extends ChangeSource {

	// No methods.
}
