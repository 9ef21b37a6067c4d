/*
 * Downloads the body of a URL over HttpURLConnection into a file or a string. A helper thread
 * copies the response through buffered streams while the calling thread polls every 100 ms. The
 * call fails with ConnectException when the copy reports an error or makes no progress within a 30
 * second window. The connection and streams are kept in fields so that disconnect can close them;
 * each transfer replaces those fields, so one instance runs one transfer at a time.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public final class HttpDownloader {

    private HttpURLConnection connection = null;

    private BufferedInputStream input;

    private BufferedOutputStream output;

    private InputStream rawInput;

    /**
     * Window after which a transfer with no new data counts as a failed connection.
     */
    private long timeoutMillis = 1000 * 30;

    /**
     * A FileNotFoundException, from opening the local path or from HttpURLConnection on a missing
     * resource, is turned into ConfigFileNotFoundException.
     */
    public final File saveToFile(final String url, final String path) throws Exception {
        try {
            return downloadToFile(url, path);
        } catch (final java.io.FileNotFoundException block) {
            throw new ConfigFileNotFoundException();
        }
    }

    private File downloadToFile(final String url, final String path) throws Exception {
        // The output file is created or truncated before connecting, and the finally block closes
        // it even when the transfer fails.
        final OutputStream out = new FileOutputStream(path);
        try {
            transfer(url, out);
        } finally {
            out.close();
        }
        return new File(path);
    }

    /**
     * Decodes the collected bytes with the platform default charset.
     */
    public final String fetchString(final String url) throws Exception {
        final ByteArrayOutputStream out = new ByteArrayOutputStream(1024);
        transfer(url, out);
        final String string = out.toString();
        out.close();
        return string;
    }

    public final String getString(final String url) throws Exception {
        return fetchString(url);
    }

    /**
     * Closes the streams before dropping the connection; an I/O error while closing is printed and
     * does not stop the disconnect.
     */
    public final void disconnect() {
        if (connection != null) {
            try {
                closeStreams();
            } catch (final IOException e) {
                e.printStackTrace();
            }
            connection.disconnect();
            connection = null;
        }
    }

    private void transfer(final String url, final OutputStream out)
            throws FileNotFoundException, MalformedURLException, IOException, ConnectException {
        // Reset first so that closeStreams in the finally block only touches streams opened by
        // this call.
        input = null;
        output = null;
        rawInput = null;
        // Zero makes the first poll check progress at once and then set the real deadline.
        long deadline = 0;
        try {
            final URL target = new URL(url);
            connection = (HttpURLConnection) target.openConnection();
            connection.connect();
            rawInput = connection.getInputStream();
            input = new BufferedInputStream(rawInput);
            output = new BufferedOutputStream(out);
            final StreamPump pump = new StreamPump(input, output);
            // The pump runs on its own thread, and this thread only watches its failed and
            // finished flags and its progress.
            new Thread(pump).start();
            loop: for (;;) {
                if (pump.failed) {
                    throw new ConnectException();
                }
                if (pump.finished) {
                    break loop;
                }
                if (System.currentTimeMillis() > deadline) {
                    // no progress since the last deadline counts as a failed connection
                    if (!pump.consumeNewData()) {
                        throw new ConnectException();
                    }
                    deadline = computeDeadline();
                }
                pause();
            }
        } finally {
            // Closing the buffered output flushes the last bytes into the caller's stream and
            // closes that stream too.
            closeStreams();
        }
    }

    private long computeDeadline() {
        return System.currentTimeMillis() + timeoutMillis;
    }

    private void closeStreams() throws IOException {
        if (output != null) {
        	output.flush();
        	output.close();
        }
        if (input != null) {
            input.close();
        }
        if (rawInput != null) {
            rawInput.close();
        }
    }

	private static void pause() {
		try {
			Thread.sleep(100);
		} catch (final Exception ex) {
		}
	}

}
