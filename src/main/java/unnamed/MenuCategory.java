package unnamed;

/**
 * Groups of the File > New Portal submenu, in menu order.
 */
public enum MenuCategory {
    DEVICE
}
