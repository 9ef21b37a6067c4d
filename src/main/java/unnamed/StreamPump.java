/*
 * Copies bytes one at a time from a buffered input to a buffered output, on whatever thread runs
 * it. It exposes volatile flags for other threads to poll: finished when the loop ends, failed
 * when a read or write threw, and a new-data flag that consumeNewData reads and clears.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;

/**
 * Copies bytes from an input stream to an output stream until the end of the input.
 */
public final class StreamPump implements Runnable {
    private volatile boolean hasNewData = true;
    public volatile boolean finished = false;
    public volatile boolean failed = false;
    private final BufferedInputStream input;
    private final BufferedOutputStream output;

    public StreamPump(final BufferedInputStream input, final BufferedOutputStream output) {
        Preconditions.requireNotNull(input, output);
        this.input = input;
        this.output = output;
    }

    public final boolean consumeNewData() {
        final boolean newData = this.hasNewData;
        this.hasNewData = false;
        return newData;
    }

    public final void run() {
        int read;

        try {
            do {
                read = this.input.read();
                // The flag is set before the end check, so reaching the end of input also counts
                // as new data for the next consumeNewData.
                this.hasNewData = true;
                if (read == -1) {
                    break;
                }

                this.output.write(read);
            } while (true);
        } catch (Exception ex) {
            this.failed = true;
        }

        this.finished = true;
    }

}
