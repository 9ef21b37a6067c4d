package unnamed;

// The value of the Block Errors metric of a radio link.
public interface BlockErrors {
    long getFirstCount();
}
