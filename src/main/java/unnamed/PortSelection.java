package unnamed;

/**
 * The bridge the ports are selected into.
 */
public interface PortSelection extends Displayable, Observable, ChangeSource {
    SelectedMode getSelected();
}
