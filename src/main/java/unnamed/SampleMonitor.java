package unnamed;

import wmt.radiodist.sensormodels.CurrentBerValueInterface;
import wmt.radiodist.sensormodels.FrameLossSecondsValueInterface;

/**
 * The receive quality of a radio link, polled from the terminal while it is loaded: the current
 * bit error rate (740) and the frame loss seconds (226).
 */
public class SampleMonitor extends AbstractStatePanel implements CurrentBerValueInterface, FrameLossSecondsValueInterface, Unloadable {
    private final RadioLink link;
    private long frameLossSeconds;
    // The terminal sends the rate scaled by 1e14.
    private double berReading;

    public SampleMonitor(CommandKey key, Bus bus, ViewContext context) {
        super(context);
        link = new RadioLink(new ResponseHandler(this, null), receiver, bus, key);
    }

    public final double getCurrentBerReading() {
        return berReading;
    }

    public final long getFrameLossSeconds() {
        return frameLossSeconds;
    }

    public final void load() {
        link.setRetryCount(retryCount);
        link.start();
    }

    public final void unload() {
        link.stop();
    }

    static RadioLink getTarget(SampleMonitor monitor) {
        return monitor.link;
    }

    static void setSample(SampleMonitor monitor, int frameLoss, long ber) {
        monitor.frameLossSeconds = ByteUtil.toUnsignedLong(frameLoss);
        monitor.berReading = ber / 100000000000000D;
    }

    static void updateDisplay(SampleMonitor monitor) {
        monitor.markReceived();
    }

    static void notifyListeners(SampleMonitor monitor) {
        monitor.fireChanged();
    }
}
