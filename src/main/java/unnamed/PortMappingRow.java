package unnamed;

/**
 * A row of a port table: the cell it shows, as an operating value or as a setting.
 */
public interface PortMappingRow {
    Object toCell(boolean operating);
}
