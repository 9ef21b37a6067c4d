/*
 * Fetches an as-built report as CSV text over HTTP from the device's host and saves it to a local
 * file. startOperation starts a download with this object as its callback. receiveContent or
 * receiveError then update the shared loading, failed, content and errorMessage fields and fire a
 * change, so watchers can read isLoading, isFailed and getErrorMessage. saveToFile writes the last
 * content received. The host is the device's selection text, refreshed on each change of the
 * device.
 */
package unnamed;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JComponent;
import javax.swing.JLabel;

public final class CsvReport extends AbstractView implements EditableSection, CsvReportCallback {
    /**
     * Set when a fetch starts and cleared by either callback; cancelOperation cancels it if it is
     * still set.
     */
    private Download download;
    private boolean loading = false;
    private boolean failed = false;
    private String content = null;
    private String errorMessage = null;
    private FileFetcher fileFetcher;
    private JLabel label;
    private DeviceModel device;
    private String host;

    public CsvReport(FileFetcher fetcher, DeviceModel deviceModel, ViewContext context) {
        super(context);
        Preconditions.requireNotNull(fetcher, deviceModel);
        fileFetcher = fetcher;
        device = deviceModel;
        label = new JLabel("As-built report (CSV format)");
        label.setOpaque(true);
        addDependency(device);
        observe((Observable) device);
    }

    public final void onChange(ChangeEvent2 r) {
        host = device.getSelectionText();
    }

    public final JComponent getComponent() {
        return label;
    }

    public final synchronized String getFormat() {
        return "CSV";
    }

    public final synchronized void saveToFile(String s) throws IOException {
        // Writes nothing and raises no error when no content has arrived, for example after a
        // failure or a cancel.
        if (content != null) {
            final File file = FileUtil.toFile(s);
            final FileWriter writer = new FileWriter(file);
            try {
                writer.write(content);
            } finally {
                writer.close();
            }
        }
    }

    public final synchronized void startOperation() {
        startFetch();
    }

    public final synchronized void cancelOperation() {
        clearState();
        if (download != null) {
            download.cancel();
        }
        
        fireChanged();
    }

    public final synchronized boolean isLoading() {
        return loading;
    }

    public final synchronized boolean isFailed() {
        return failed;
    }

    public final synchronized String getErrorMessage() {
        return errorMessage;
    }

    private void startFetch() {
        beginLoad();
        fireChanged();
        // Any exception while creating or starting the download becomes the fixed message "File
        // not found." markFailed then clears the loading flag that beginLoad just set.
        try {
            download = fileFetcher.createDownload();
            download.start(getFileUrl(), this);
        } catch (Exception e) {
            setError("File not found.");
            e.printStackTrace();
        }
    }

    private void setContent(String s) {
        // content is stored before clearFailure runs, and clearFailure leaves content alone while
        // resetting loading, failed and errorMessage.
        content = s;
        clearFailure();
        fireChanged();
    }

    private void setError(String s) {
        // errorMessage is stored before markFailed runs, and markFailed keeps it while dropping
        // any content.
        errorMessage = s;
        markFailed();
        fireChanged();
    }

    private String getFileUrl() {
        Preconditions.requireNotNull(host);
        return (new StringBuffer()).append("http://").append(host).append("/").append("AsBuiltReport.csv").toString();
    }

    private synchronized void beginLoad() {
        loading = true;
        failed = false;
        content = null;
        errorMessage = null;
    }

    private synchronized void clearState() {
        loading = false;
        failed = false;
        content = null;
        errorMessage = null;
    }

    private synchronized void markFailed() {
        loading = false;
        failed = true;
        content = null;
    }

    private synchronized void clearFailure() {
        loading = false;
        failed = false;
        errorMessage = null;
    }

    public final void receiveContent(String s) {
        setContent(s);
        download = null;
    }

    public final void receiveError(String s) {
        setError(s);
        download = null;
    }
}
