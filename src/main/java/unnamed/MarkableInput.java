package unnamed;

import java.io.BufferedInputStream;
import java.io.InputStream;

/**
 * Socket input that can reset to the start of the current packet (up to 1600 bytes back).
 */
public final class MarkableInput extends PacketInputStream {

    private boolean enabled;

    public MarkableInput(InputStream in) {
        super(in.markSupported() ? in : new BufferedInputStream(in));
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
