package unnamed;

/**
 * Adds the menus and their items to a MenuBuilder when it is installed.
 */
public interface MenuDefinition {

    void buildMenu(MenuBuilder menuBuilder);
}
