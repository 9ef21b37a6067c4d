package unnamed;

public final class ConfSecurityDescriptor implements MenuDefinition {

    /**
     * Menus appear in call order, so Configuration sits between Edit and Help.
     */
    public final void buildMenu(MenuBuilder mb) {

        mb.buildFileMenu();
        mb.buildEditMenu();
        mb.addMenu( "Configuration", 'C' );
            mb.addMenuItem("ConfEditEnableSecurity");
            mb.addMenuItem("ConfEditSecurity");
        mb.buildHelpMenu();
    }
}
