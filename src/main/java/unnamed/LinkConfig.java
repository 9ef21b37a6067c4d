package unnamed;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.Format;

/**
 * A DAC 155oM's STM line settings: its clock (operation mode), media, frame type, NMS transport,
 * signal degrade threshold and optical transceiver. SignalDegradeSettings reads and writes them; a
 * choice is kept until Commit all. The threshold takes 1E-8, 1E-7 or 1E-6; another is refused.
 */
public class LinkConfig extends StatefulTableModel {
    public static final BigDecimal[] THRESHOLDS = { new BigDecimal(0.00000001), new BigDecimal(0.0000001), new BigDecimal(0.000001) };
    private ClockMode operationMode = ClockMode.RECOVERED_CLOCK;
    private MediaType mediaType = MediaType.ELECTRICAL;
    private VirtualContainerType frameType = VirtualContainerType.VC4;
    public LinkState state = LinkState.NONE;
    private BigDecimal degradeThreshold = THRESHOLDS[0];
    private Range transceiverType = Range.NONE;

    public LinkConfig(ViewContext context) {
        super(context);
    }

    public synchronized ClockMode getOperationMode() {
        return operationMode;
    }

    public synchronized void setOperationMode(ClockMode mode) {
        operationMode = mode;
    }

    public synchronized MediaType getMediaType() {
        return mediaType;
    }

    public synchronized void setMediaType(MediaType type) {
        mediaType = type;
    }

    public synchronized VirtualContainerType getFrameType() {
        return frameType;
    }

    public synchronized void setFrameType(VirtualContainerType type) {
        frameType = type;
    }

    public synchronized LinkState getTransportMode() {
        return state;
    }

    public synchronized void setTransportMode(LinkState mode) {
        state = mode;
    }

    public synchronized BigDecimal getDegradeThreshold() {
        return degradeThreshold;
    }

    // Set as read; chooseDegradeThreshold is the user's choice.
    public synchronized void setDegradeThreshold(BigDecimal threshold) {
        degradeThreshold = threshold;
    }

    public final void chooseDegradeThreshold(BigDecimal threshold) {
        synchronized (this) {
            int i = 0;
            // Compared as doubles, as the thresholds are built from them: 1E-7 written out is 1E-7.
            while (i < THRESHOLDS.length && THRESHOLDS[i].doubleValue() != threshold.doubleValue()) {
                i++;
            }
            if (i == THRESHOLDS.length) {
                throw new InvalidSettingException("The signal degrade threshold is 1E-8, 1E-7 or 1E-6, not " + getThresholdFormat().format(threshold) + ".");
            }
            if (THRESHOLDS[i].equals(degradeThreshold)) {
                return;
            }
            degradeThreshold = THRESHOLDS[i];
        }
        notifyChanged(true);
    }

    public Format getThresholdFormat() {
        return new DecimalFormat("0E0");
    }

    public synchronized Range getTransceiverType() {
        return transceiverType;
    }

    public synchronized void setTransceiverType(Range type) {
        transceiverType = type;
    }
}
