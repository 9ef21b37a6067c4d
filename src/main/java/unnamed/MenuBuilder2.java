/*
 * Describes the application menu bar as a fixed sequence of builder calls: File and Edit, then
 * Installation, Configuration and Diagnostics with their item keys, then Help. The two constructor
 * flags add or leave out the licensing item and the security item; everything else is always
 * present.
 */
package unnamed;

public final class MenuBuilder2 implements MenuDefinition {
  private final boolean securityEnabled;
  /**
   * Taken from the portalFeatures argument; it decides only whether InstLicensing appears, ahead
   * of AsBuiltReport.
   */
  private final boolean licensingEnabled;


  public MenuBuilder2( boolean securityEnabled, boolean portalFeatures ) {
    this.securityEnabled = securityEnabled;
    this.licensingEnabled = portalFeatures;
  }


  public final void buildMenu( MenuBuilder menuBuilder ) {
    menuBuilder.buildFileMenu();
    menuBuilder.buildEditMenu();

    // Installation Menu
    menuBuilder.addMenu( "Installation", 'I' );
    if( licensingEnabled ) {
      menuBuilder.addMenuItem( "InstLicensing" );
    }
    menuBuilder.addMenuItem( "AsBuiltReport" );

    // Configuration Menu
    menuBuilder.addMenu( "Configuration", 'C' );
    menuBuilder.addMenuItem( "ConfEditInformation" );
    menuBuilder.addMenuItem( "ConfEditPlugins" );
    menuBuilder.addMenuItem( "ConfEditUnitProtection" );
    menuBuilder.addMenuItem( "ConfEditCircuits" );
    menuBuilder.addMenuItem( "ConfEditNetworking" );
    menuBuilder.addMenuItem( "ConfAlarmActions" );
    menuBuilder.addMenuItem( "ConfEditTime" );
    menuBuilder.addMenuSeparator();
    menuBuilder.addMenuItem( "ConfSoftwareManagement" );
    // The separator sits inside the check, so no trailing separator is left when security is off.
    if( securityEnabled ) {
      menuBuilder.addMenuSeparator();
      menuBuilder.addMenuItem( "ConfEditEnableSecurity" );
    }

    // Diagnostic Menu
    menuBuilder.addMenu( "Diagnostics", 'D', "diagnosticsMenu" );
    menuBuilder.addMenuItem( "DiagTerminalSummary" );
    menuBuilder.addMenuSeparator();
    menuBuilder.addMenuItem( "DiagSystemControls" );
    menuBuilder.addMenuItem( "DiagHistory" );
    menuBuilder.addMenuItem( "DiagPerformanceMonitor" );
    menuBuilder.addMenuItem( "DiagProblemsActiveAlarms" );
    menuBuilder.addMenuItem( "DiagParts" );
    menuBuilder.addMenuSeparator();
    // The second argument gives this item an extra name.
    menuBuilder.addMenuItem( "DiagProblemsEventBrowser", "eventBrowserMenuItem" );
    menuBuilder.addMenuSeparator();
    menuBuilder.addMenuItem( "DiagSoftwareReset" );

    menuBuilder.buildHelpMenu();
  }
}
