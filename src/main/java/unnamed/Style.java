package unnamed;

// How a click on a drawn unit is taken.
public enum Style {
    DEFAULT
}
