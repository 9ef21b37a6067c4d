/*
 * Runs one of several report sections, chosen by index, and saves its output to a path.
 * setOutputPath registers this runner as a callback on the selected report, marks the run in
 * progress and starts the report. onChange then watches the report's flags: it ends the run with
 * an error when the report fails, or finishes and saves once the report stops loading. cancel
 * marks the run stopped, which suppresses saving in both endings.
 */
package unnamed;

import java.io.IOException;

import javax.swing.JComponent;

public final class ReportRunner extends AbstractView implements ReportContainer, Callback2 {
    private EditableSection[] reports;
    private int selectedIndex;
    /**
     * Public and writable, but setState changes it together with hasError and errorMessage under
     * the lock.
     */
    public boolean inProgress = false;
    private boolean hasError = false;
    private boolean stopped = false;
    private String errorMessage;
    private String outputPath;

    public ReportRunner(EditableSection[] reports, ViewContext context) {
        super(context);
        Preconditions.requireNotNull(reports);
        this.reports = reports;
        registerReports();
    }

    public final JComponent[] getReportViews() {
        final JComponent array[] = new JComponent[reports.length];
        for (int i = 0; i < array.length; i++) {
            array[i] = reports[i].getComponent();
        }

        return array;
    }

    public final String getErrorMessage() {
        return errorMessage;
    }

    public final int getSelectedIndex() {
        return selectedIndex;
    }

    public final void setSelectedIndex(int i) {
        // Example: with three reports, 3 or -1 throws. Choosing the current index is accepted even
        // during a run; any other index then throws IllegalStateException.
        if (i < 0 || i >= reports.length) {
            throw new IllegalArgumentException("Invalid Selection");
        }

        if (i != selectedIndex) {
            checkNotInProgress();
            selectedIndex = i;
            fireChanged();
        }

    }

    public final String getSelectedFormat() {
        return getCurrentReport().getFormat();
    }

    public final void setOutputPath(String s) {
        outputPath = s;
        checkNotInProgress();
        restartReport();
        // The callback is registered and the in-progress state set before the report starts, so
        // changes the report fires while starting are already watched.
        getCurrentReport().startOperation();
    }

    public final void cancel() {
        if (inProgress) {
            stopped = true;
            getCurrentReport().cancelOperation();
        }
    }

    public final synchronized boolean isInProgress() {
        return inProgress;
    }

    public final synchronized boolean hasErrorState() {
        return hasError;
    }

    public final void onChange(ChangeEvent2 r) {
        final EditableSection reportSection;

        if ((reportSection = getCurrentReport()).isFailed()) {
            abortWithError(reportSection.getErrorMessage());
        } else if (!reportSection.isLoading()) {
            finishReport();
        }
    }

    private void restartReport() {
        stopped = false;
        beginReport();
        setState(true, false, null);
        fireChanged();
    }

    private void finishReport() {
        // Unregisters from the report, then clears the state. writeOutput may replace that state
        // with an error, which the final fireChanged publishes.
        stopReport();
        setState(false, false, null);
        if (!stopped) {
            writeOutput();
        }

        fireChanged();
    }

    private void writeOutput() {
        try {
            getCurrentReport().saveToFile(outputPath);
        } catch (IOException e) {
            setError((new StringBuffer()).append("Error creating report: ").append(outputPath).toString());
        }
    }

    private void setError(String s) {
        setState(false, true, s);
    }

    private void abortWithError(String s) {
        setState(false, true, s);
        if (!stopped) {
            writeOutput();
        }

        fireChanged();
        stopReport();
    }

    private synchronized void setState(boolean b, boolean b2, String s) {
        inProgress = b;
        hasError = b2;
        errorMessage = s;
    }

    private void stopReport() {
        getCurrentReport().removeCallback(this);
    }

    private void beginReport() {
        getCurrentReport().addCallback(this);
    }

    /**
     * selectedIndex starts at 0, so with an empty reports array every call that reaches this
     * throws ArrayIndexOutOfBoundsException.
     */
    private EditableSection getCurrentReport() {
        return reports[selectedIndex];
    }

    private void registerReports() {
        for (int i = 0; i < reports.length; i++) {
            addDependency(reports[i]);
        }

    }

    private void checkNotInProgress() {
        if (inProgress) {
            throw new IllegalStateException("Report is in progress");
        }

    }
}
