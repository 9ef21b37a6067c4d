package unnamed;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Creates and saves the helpdesk data file.
 */
public final class HelpdeskDataSaveTask extends AbstractItem implements Runnable {

    /* Constructor parameters */

    /** The source of the entry list. */
    private final Callbacks dataSource;

    /** The device to get data and do reset from. */
    private final EditableSection device;

    /** The controller that sends the reset. */
    private final ResetController resetController;

    /* State fields */

    /** Chooses between starting and requesting the reset for the current entry. */
    private boolean restartPending = false;

    /** The device to start the reset to. */
    private PhysicalComponent currentEntry;

    /** The helpdesk data file that was saved. */
    private File file;

    /** The icon shown next to the status line. */
    public Icon statusIcon = null;

    /** The status message. */
    public String statusText = "Ready to start";

    /** Indicates whether the save of the file failed or not. */
    private boolean saveFailed = false;

    /**
     * Specifies the current operation of this task.
     *
     * 0: No operation.
     * 1: Saving the helpdesk data file.
     * 2: Waiting for a response to the reset.
     */
    private int state;

    /**
     * Instantiates a new instance.
     *
     * @param dataSource the data source containing the entry list.
     * @param device the device to save the file from.
     * @param resetController the controller for sending resets.
     * @param vc the view context.
     */
    public HelpdeskDataSaveTask(Callbacks dataSource, EditableSection device, ResetController resetController,
                                ViewContext vc) {
        super(vc);
        this.dataSource = dataSource;
        this.device = device;
        this.resetController = resetController;

        observe(this.device);
        observe(this.resetController);

        addDependency(this.device);
        addDependency(this.resetController);
        addDependency(this.dataSource);
    }

    /**
     *
     * Returns the current list of entries.
     *
     * @return a list of entries.
     */
    public final List getEntries() {

        List listCopy = new ArrayList();

        PhysicalComponent[] entries = dataSource.getSelection();

        // Copy the references to a new list so the view can't modify the array.
        for (int i = 0; i < entries.length; i++) {
            listCopy.add(entries[i]);
        }

        return listCopy;
    }


    /**
     * Sets the device to save the file from, and starts the save.
     *
     * @param entry the device to save the file from.
     */
    public final void startSave(PhysicalComponent entry) {
        // Clearing the flag makes applyEntry request the reset with the entry rather than start
        // it.
        restartPending = false;
        save(entry);
    }

    /**
     * Returns whether the reset server is available.
     *
     * @return <code>true</code> if the reset server is available, or <code>false</code> otherwise.
     */
    public final boolean isResetReady() {
        return resetController.isAvailable();
    }

    /**
     * Returns whether the save operation is in progress.
     *
     * @return <code>true</code> if the save operation is in progress, or <code>false</code> otherwise.
     */
    public final boolean isSaving() {

        if (state == 1) return true;

        return false;
    }

    /**
     * Stops the in-progress operation (save).
     */
    public final void cancel() {

        // Only the save stage can be cancelled. In state 2, waiting for the reset response, this
        // does nothing.
        if (state == 1) {
            state = 0;
            device.cancelOperation();
            setStatus(null, "Save cancelled");
            fireChanged();
        }
    }

    /**
     * Initiates the save of the helpdesk data file.
     *
     * @param entry the device to send the reset to.
     */
    private void save(PhysicalComponent entry) {

        currentEntry = entry;

        // The save is begun on the calling thread. run() is also the Runnable entry point.
        run();
    }

    /**
     * Starts saving the helpdesk data file.
     */
    public final void run() {

        state = 1;
        setStatus(null, "Saving Helpdesk Data File");
        device.startOperation();
        fireChanged();
    }

    /**
     * Writes the helpdesk data file, then sends the reset.
     */
    private void sendReset() {

        // A write failure is only recorded in saveFailed. The reset is still sent, and
        // getResultMessage reports the failure.
        file = createLogFile();
        try {
            device.saveToFile(file.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
            saveFailed = true;
        }

        // The state becomes 2 before the entry is handed over. onEvent accepts controller events
        // only in state 2.
        state = 2;
        setStatus(null, "Reset sent, waiting for response");
        applyEntry();
        fireChanged();
    }

    /**
     * Returns a file in the reset log directory named with the current date and time.
     *
     * @return a file that probably does not exist in the reset log directory.
     */
    private static File createLogFile() {

        // Check the subdirectory.
        File dir = new File("Reset Logs");
        // The folder is a relative path, so it is resolved against the working directory.
        if (!dir.exists()) {
            dir.mkdir();
        }
        assert dir.isDirectory();

        // Create a file named with today's date and time with a .dat extension.
        DateFormat df = new SimpleDateFormat("yy-MM-dd HH.mm.ss");
        // Times are written with periods rather than colons so the name is valid on file systems
        // that reject colons. Two saves within the same second get the same name.
        String fileName = "Helpdesk Data File " + df.format(new Date(System.currentTimeMillis())) + ".dat";
        File file = new File(dir, fileName);

        return file.getAbsoluteFile();
    }

    /**
     * Hands the current entry to the reset controller.
     */
    private void applyEntry() {

        if (restartPending) {
            resetController.startWith(currentEntry);
        } else {
            resetController.requestWith(currentEntry);
        }
    }

    /**
     * Returns whether this task is busy.
     *
     * @return <code>true</code> if this task is saving or waiting for the reset.
     */
    public final boolean isBusy() {

        // The task is busy while saving (state 1) and while waiting for the reset (state 2).
        if (state != 1 && state != 2) return false;

        return true;
    }

    /**
     * Sets the result text of the reset action.
     * 
     * @param icon the icon to represent the result.
     * @param message the message to show.
     */
    private void setStatus(Icon icon, String message) {
        this.statusIcon = icon;
        this.statusText = message;
    }

    /**
     * Returns the result message for the save to file.
     *
     * @return a message representing a save to file result.
     */
    public final String getResultMessage() {

        String message;

        // The message is empty while saving. Otherwise, success needs both a device that has not
        // failed and a file write that did not throw.
        if (state == 1) {
            return "";
        }

        Object stream = null;
        if (!device.isFailed() && !saveFailed) {

            message = "Helpdesk Data File saved as:\n"
                    + file + "\n\n"
                    + "This should be sent to a Sample Radio Systems Helpdesk (See Help > Customer Support for contact information).";

        } else {

            message = "Unable to save Helpdesk Data File.";
        }

        return message;
    }

    // Reacts to changes of the device and the reset controller.
    public final void onChange(ChangeEvent2 event) {

        if (event.getSource() == device) {

            // A device event moves the save on only in state 1, once the device reports not ready.
            if (state == 1 && !device.isLoading()) sendReset();

        } else if (event.getSource() == resetController) {

            // The wait ends only on a controller event in state 2 for which isBusy returns
            // false. The state then returns to 0.
            if (state != 2 || resetController.isBusy()) return;
            state = 0;

            if (!resetController.hasError()) {
                setStatus(null, "Reset successful. The module may take a few minutes to restart.");
            } else {
                ImageIcon icon = IconLoader.loadIcon(this, "warning24.gif");
                String message;
                if (resetController.isUnsupported()) {
                    message = "The module does not support software reset.";
                } else {
                    message = "Reset failed.";
                }

                setStatus(icon, message);
            }

            fireChanged();
        }
    }
}
