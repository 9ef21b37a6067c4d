/*
 * Defines a closed set of fifteen software load states, each with a short label, an icon file and
 * a longer description; the private constructor means only these constants exist, so callers
 * compare them with ==. fromMibStatus turns a numeric MIB status into a state, isActionable tells
 * whether a unit in that state can be worked on, and appliesTo tells whether a given
 * SoftwareLoadAction fits the state. ComponentStatusTracker combines the last two to pick action
 * targets.
 */
package unnamed;

/**
 * An enumerated state for the software loading status of a unit.  Each
 * state has an icon and descriptions.
 */
public final class SoftwareLoadState extends IconItem {
    public static final SoftwareLoadState okState = new SoftwareLoadState(
            "Software OK",
            "led_panel_green.gif",
            "Software OK.");
    public static final SoftwareLoadState awaitingActivation = new SoftwareLoadState(
            "Software transferred, awaiting activation",
            "led_panel_coolblue.gif",
            "Software has been preloaded, and can be activated when ready.");
    /**
     * transferring, activating and rollingBack are the three states that make
     * ComponentStatusTracker.isBusy true, and while it is true that tracker offers no component
     * for any action.
     */
    public static final SoftwareLoadState transferring = new SoftwareLoadState(
            "Transferring software",
            "led_panel_off.gif",
            "Software is loading.");
    public static final SoftwareLoadState activating = new SoftwareLoadState(
            "Activating software",
            "led_panel_off.gif",
            "Software is activating.");
    public static final SoftwareLoadState unknownFailure = new SoftwareLoadState(
            "Operation failed: Unknown state",
            "led_panel_red.gif",
            "The software loading process has gone into an unknown state "
            + "and it is likely that it has failed. Retrying the "
            + "software load will clear this problem.");
    public static final SoftwareLoadState cannotTransfer = new SoftwareLoadState(
            "Load failed: Cannot transfer",
            "led_panel_red.gif",
            "Failed to transfer software files to the unit.");
    public static final SoftwareLoadState incompatibleLoad = new SoftwareLoadState(
            "Load failed: Incompatible",
            "led_panel_red.gif",
            "The software version is not compatible with some of the " + "modules.");
    public static final SoftwareLoadState activationIncompatible = new SoftwareLoadState(
            "Activation failed: Incompatible",
            "led_panel_red.gif",
            "The software version is not compatible with some of the " + "modules.");
    public static final SoftwareLoadState rollbackFailed = new SoftwareLoadState(
            "Rollback failed: Cannot switch",
            "led_panel_red.gif",
            "The node failed to switch over to the previous software files.");
    public static final SoftwareLoadState operationIncompatible = new SoftwareLoadState(
            "Operation failed: Incompatible",
            "led_panel_red.gif",
            "The node software reports that it is not compatible with the "
            + "software bundle, another version is required.");
    public static final SoftwareLoadState unitUnreachable = new SoftwareLoadState(
            "Cannot contact unit",
            "led_panel_orange.gif",
            "Cannot contact this unit, it may be missing or temporarily "
            + "unavailable.");
    public static final SoftwareLoadState cannotSwitch = new SoftwareLoadState(
            "Activation failed: Cannot switch",
            "led_panel_red.gif",
            "The unit failed to switch over to the downloaded software "
            + "files.");
    /**
     * ComponentStatusTracker reports this state for any component with no stored state.
     */
    public static final SoftwareLoadState checking = new SoftwareLoadState(
            "Checking status",
            "led_panel_off.gif",
            "Checking the status of the unit.");
    /**
     * isActionable is false for this state, but appliesTo still returns true for actions other
     * than ACTIVATE and ROLLBACK.
     */
    public static final SoftwareLoadState managedByTerminal = new SoftwareLoadState(
            "Software automatically managed by terminal",
            "led_panel_off.gif",
            "This unit does not support software loading.");
    public static final SoftwareLoadState rollingBack = new SoftwareLoadState(
            "Rollback in progress",
            "led_panel_off.gif",
            "Software Rollback in progress.");

    private SoftwareLoadState(
            String description,
            String iconPath,
            String longDescription ) {
        super( description, iconPath, longDescription );
    }

    /**
     * Find the software load state for the given MIB status value.
     *
     * @param value the value of the enumerated MIB status.
     */
    public static SoftwareLoadState fromMibStatus( int value ) {
        // Map the MIB status value to a state ...
        switch( value ) {
            // Several values share a state: 0, 1 and 3 all give transferring, and 8 and 17 both
            // give awaitingActivation; unitUnreachable, checking and managedByTerminal are never
            // returned here.
            case 0:
            case 1:
            case 3:
                return transferring;
            // Value 2 is the only one giving activating, and 4 the only one giving rollingBack.
            case 2:
                return activating;
            case 4:
                return rollingBack;
            case 5:
            case 6:
                return unknownFailure;
            case 7:
            case 9:
            case 10:
                return okState;
            case 8:
            case 17:
                return awaitingActivation;
            // Values 11 to 16 each map to a different failure state.
            case 11:
                return incompatibleLoad;
            case 12:
                return activationIncompatible;
            case 13:
                return operationIncompatible;
            case 14:
                return cannotTransfer;
            case 15:
                return cannotSwitch;
            case 16:
                return rollbackFailed;
            default:
                // Anything outside 0 to 17, such as -1 or 18, throws rather than mapping to a
                // state.
                throw new IllegalArgumentException( "MIB status value '" + value + "' not supported" );
        }
    }

    /*
     * (overridden)
     *
     * @see
     * IconItem.getChildren
     */
    public IconItem[] getChildren() {
        // A new array is built on each call, so callers may change it without affecting other
        // callers; fourteen states are listed, with okState first.
        return new IconItem[]{
            okState,
            transferring,
            activating,
            awaitingActivation,
            unknownFailure,
            cannotTransfer,
            incompatibleLoad,
            activationIncompatible,
            operationIncompatible,
            unitUnreachable,
            cannotSwitch,
            rollbackFailed,
            checking,
            managedByTerminal
        };
    }

    /*
     * @return true if status can be acted upon.
     */
    public boolean isActionable() {
        // Only unitUnreachable, checking and managedByTerminal are excluded; every other state,
        // including the failure and in-progress ones, counts as actionable.
        boolean actionable;
        if ((this == unitUnreachable)
                || (this == checking)
                || (this == managedByTerminal)) {
            actionable = false;
        } else {
            actionable = true;
        }
        return actionable;
    }

    /*
     * Find out whether I apply to the passed SoftwareLoadAction.
     *
     * @return true if the action is allowed in this state.
     */
    public boolean appliesTo( SoftwareLoadAction action ) {
        // Example: ACTIVATE fits only awaitingActivation and ROLLBACK fits only okState, so
        // ROLLBACK on a transferring unit gives false; any other action fits every state,
        // including the failure states.
        boolean applicable;
        if (action == SoftwareLoadAction.ACTIVATE) {
            applicable = (this == awaitingActivation);
        } else if (action == SoftwareLoadAction.ROLLBACK) {
            applicable = (this == okState);
        } else {
            applicable = true;
        }
        return applicable;
    }

}
