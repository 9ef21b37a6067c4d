package unnamed;

/**
 * The tributary rate of the terminal's modules, which a circuit's ends must support.
 */
public interface ModuleSource extends Observable, Displayable {
    TelecomRate getModuleType();
}
