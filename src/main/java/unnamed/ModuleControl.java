package unnamed;

/**
 * Marks a module whose running and opening are controlled, like ActivatableModule.
 */
public interface ModuleControl {
}
