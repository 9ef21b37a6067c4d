package unnamed;

import java.awt.event.ActionEvent;
import java.util.EventListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * The actions behind the menu keys, named with their menu titles. A key whose screen is not
 * joined yet gets a disabled action. Listens to ScreenHistory to enable Back and Forward.
 */
public final class StateListener implements EventListener {
    private static StateListener instance = null;
    private static final Map titles = new HashMap();
    private static final Map flagKeys = new HashMap();
    private final Map actions = new HashMap();

    static {
        titles.put("FileRefreshAll", "Refresh All");
        titles.put("FileCommitAll", "Commit All");
        titles.put("FileBackPage", "Back");
        titles.put("FileForwardPage", "Forward");
        titles.put("FileExit", "Exit");
        titles.put("EditCut", "Cut");
        titles.put("EditCopy", "Copy");
        titles.put("EditPaste", "Paste");
        titles.put("EditPreferences", MenuLabel.preferences);
        titles.put("InstLicensing", MenuLabel.licensing);
        titles.put("AsBuiltReport", "As Built Report");
        titles.put("ConfEditInformation", MenuLabel.information);
        titles.put("ConfEditPlugins", MenuLabel.plugIns);
        titles.put("ConfEditUnitProtection", MenuLabel.protection);
        titles.put("ConfEditCircuits", MenuLabel.circuitsTraffic);
        titles.put("ConfEditNetworking", MenuLabel.networkingIpAddressing);
        titles.put("ConfAlarmActions", MenuLabel.alarmActions);
        titles.put("ConfEditTime", MenuLabel.dateTime);
        titles.put("ConfSoftwareManagement", MenuLabel.softwareManagement);
        titles.put("ConfEditEnableSecurity", MenuLabel.enableSecurity);
        titles.put("ConfEditSecurity", MenuLabel.security);
        titles.put("DiagTerminalSummary", MenuLabel.systemSummary);
        titles.put("DiagSystemControls", MenuLabel.systemControls);
        titles.put("DiagHistory", MenuLabel.history);
        titles.put("DiagPerformanceMonitor", MenuLabel.performance);
        titles.put("DiagProblemsActiveAlarms", MenuLabel.alarms);
        titles.put("DiagParts", MenuLabel.parts);
        titles.put("DiagProblemsEventBrowser", MenuLabel.eventBrowser);
        titles.put("DiagSoftwareReset", MenuLabel.advancedManagementReset);
        titles.put("HelpPortalManual", "Portal Manual");
        titles.put("HelpEclipseManual", "Eclipse Manual");
        titles.put("HelpCustomerSupport", MenuLabel.customerSupport);
        titles.put("HelpAboutWMT", MenuLabel.aboutEclipsePortal);

        flagKeys.put(ButtonState.backEnabled, "FileBackPage");
        flagKeys.put(ButtonState.forwardEnabled, "FileForwardPage");
        flagKeys.put(ButtonState.refreshEnabled, "FileRefreshAll");
        flagKeys.put(ButtonState.commitEnabled, "FileCommitAll");
    }

    private StateListener() {
    }

    public static synchronized StateListener getInstance() {
        if (instance == null) {
            instance = new StateListener();
        }
        return instance;
    }

    /**
     * Puts the action behind the key, named with the key's menu title. Menus built after this
     * call show it.
     */
    public final synchronized void register(String key, Action action) {
        Preconditions.requireNotNull(key, action);
        action.putValue(Action.NAME, getTitle(key));
        actions.put(key, action);
    }

    public final synchronized Action getAction(String key) {
        Action action = (Action) actions.get(key);
        if (action == null) {
            action = new AbstractAction(getTitle(key)) {
                public final void actionPerformed(ActionEvent event) {
                }
            };
            action.setEnabled(false);
        }
        return action;
    }

    public final synchronized void stateChanged(GuiStateEvent event) {
        Action action = (Action) actions.get(flagKeys.get(event.item));
        if (action != null) {
            action.setEnabled(event.active);
        }
    }

    private static String getTitle(String key) {
        Object title = titles.get(key);
        Preconditions.checkArgument(title != null, "No menu title for " + key);
        return title.toString();
    }
}
