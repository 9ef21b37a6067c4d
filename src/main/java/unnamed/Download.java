package unnamed;

import javax.swing.SwingUtilities;

/**
 * Fetches one file over HTTP on its own thread; the callback hears the text or the error on the
 * event thread, unless the download was cancelled first.
 */
public final class Download {
    private final HttpDownloader downloader = new HttpDownloader();
    private boolean cancelled = false;

    public void start(final String url, final CsvReportCallback callback) {
        Thread thread = new Thread(new Runnable() {
            public void run() {
                String content = null;
                String error = null;
                try {
                    content = downloader.fetchString(url);
                } catch (Exception e) {
                    error = "Could not download " + url + ".";
                }
                final String text = content;
                final String message = error;
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        if (isCancelled()) {
                            return;
                        }
                        if (message == null) {
                            callback.receiveContent(text);
                        } else {
                            callback.receiveError(message);
                        }
                    }
                });
            }
        }, "Download " + url);
        thread.setDaemon(true);
        thread.start();
    }

    public void cancel() {
        synchronized (this) {
            cancelled = true;
        }
        downloader.disconnect();
    }

    private synchronized boolean isCancelled() {
        return cancelled;
    }
}
