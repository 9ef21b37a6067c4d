package unnamed;

/**
 * A port group whose ports are those of a series of auxiliary ports, found by the series' name.
 */
public interface SeriesPortGroup extends PortGroup {
    PhysicalComponent getSeries();
}
