package unnamed;

// A part of the terminal whose state is shown as icons.
public interface Subsystem {
    IconItem[] getIcons(int index);

    boolean isAvailable();
}
