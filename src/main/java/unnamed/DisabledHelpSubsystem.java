/*
 * Stands in as the HelpSubsystem when real help cannot be loaded. Each of the six topic and manual
 * methods throws AssertionError when assertions are enabled; otherwise it does nothing or answers
 * false. showWarningMessage is the only method with a visible effect, a modal message dialog.
 * doesHelpSetExist answers false without checking assertions.
 */
package unnamed;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import wmt.common.app.HelpSubsystem;
import wmt.common.framework.EventOID;

public final class DisabledHelpSubsystem implements HelpSubsystem {
    private static final String HELP_NOT_INSTALLED_TITLE = "Help not installed.";
    private static final String MESSAGE_HELP_NOT_INSTALLED = "Eclipse Help not installed.\n\nPlease install 'Eclipse Help Rev 014' or higher\nfrom the Eclipse Setup CD.\n\n";
    /**
     * Computed once at class load from the class cached in HelpSubsystemHolder.ownClass.
     */
    public static final boolean assertionsDisabled =
            !(HelpSubsystemHolder.ownClass == null ? (HelpSubsystemHolder.ownClass =
                                                       HelpSubsystemHolder.
                                                       class) : HelpSubsystemHolder.
                    ownClass).desiredAssertionStatus();

    private DisabledHelpSubsystem() {
    }

    /**
     * With assertions on, reaching any of these stubs is treated as a programming error; with them
     * off, the call returns quietly.
     */
    public final void showEventOID(EventOID eventOID) {
        if (!assertionsDisabled) {
            throw new AssertionError("This shouldn\'t be called. I\'m a DisabledHelpSubsystem.");
        } else {
            return;
        }
    }

    /**
     * Both overloads report that no topic exists when assertions are off, whatever the flag is.
     */
    public final boolean doesTopicIdExist(EventOID eventOID) {
        if (!assertionsDisabled) {
            throw new AssertionError("This shouldn\'t be called. I\'m a DisabledHelpSubsystem.");
        } else {
            return false;
        }
    }

    public final boolean doesTopicIdExist(EventOID eventOID, boolean flag) {
        if (!assertionsDisabled) {
            throw new AssertionError("This shouldn\'t be called. I\'m a DisabledHelpSubsystem.");
        } else {
            return false;
        }
    }

    public final void showEventOID(boolean flag, EventOID eventOID) {
        if (!assertionsDisabled) {
            throw new AssertionError("This shouldn\'t be called. I\'m a DisabledHelpSubsystem.");
        } else {
            return;
        }
    }

    public final void showPortalManual() {
        if (!assertionsDisabled) {
            throw new AssertionError("This shouldn\'t be called. I\'m a DisabledHelpSubsystem.");
        } else {
            return;
        }
    }

    public final void showEclipseManual() {
        if (!assertionsDisabled) {
            throw new AssertionError("This shouldn\'t be called. I\'m a DisabledHelpSubsystem.");
        } else {
            return;
        }
    }

    public final void showWarningMessage() {
        // Message type 1 is JOptionPane.INFORMATION_MESSAGE.
        JOptionPane pane = new JOptionPane(
                "Eclipse Help not installed.\n\nPlease install 'Eclipse Help Rev 014' or higher\nfrom the Eclipse Setup CD.\n\n",
                1);
        // With a null parent, Swing chooses a default frame to own the dialog.
        JDialog dialog = pane.createDialog(null,
                "Help not installed.");
        // createDialog returns a modal dialog, so show blocks the caller until the user dismisses
        // it.
        dialog.show();
    }

    /**
     * Unlike the methods above, this answer does not depend on the assertion status.
     */
    public final boolean doesHelpSetExist() {
        return false;
    }

    /**
     * HelpSubsystemHolder constructs through this and passes null; the argument is never used.
     */
    public DisabledHelpSubsystem(HelpSubsystemHolder ignored) {
        this();
    }
}
