package unnamed;

/**
 * What circuits can be connected to within one component.
 */
public interface AbstractTributaryList {
    Circuit[] getCircuits();
}
