package unnamed;

// The medium of a unit's link, once read.
public interface LinkSettings extends Observable, Displayable {
    boolean hasData();

    boolean isElectrical();
}
