package unnamed;

/**
 * Decides whether the user may see and edit the restricted parts of the terminal; the ODU slot's
 * owner is told the MIB version its ODU answers with.
 */
public interface Owner extends Displayable {
    boolean hasAccess();

    void setMibVersion(int version);
}
