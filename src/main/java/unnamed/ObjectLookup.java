package unnamed;

/**
 * Marks a registry that finds entries by OID and by number.
 */
public interface ObjectLookup {
}
