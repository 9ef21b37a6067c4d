/*
 * Builds the standard File and Edit menus, then a Configuration menu with mnemonic C holding the
 * two security items, then the standard Help menu.
 */
package unnamed;

public final class ConfSecurityDescriptor implements MenuDefinition {

    public final void buildMenu(MenuBuilder ChangeNotifier) {

        ChangeNotifier.buildFileMenu();
        ChangeNotifier.buildEditMenu();
        ChangeNotifier.addMenu( "Configuration", 'C' );
            ChangeNotifier.addMenuItem("ConfEditEnableSecurity");
            ChangeNotifier.addMenuItem("ConfEditSecurity");
        ChangeNotifier.buildHelpMenu();
    }
}
