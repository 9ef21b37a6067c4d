package unnamed;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// The Tx/Rx spacings an outdoor unit is calibrated for, by Tx band, as its command reads them.
public final class BandCalibrator extends AbstractItem {
    private final OduPresenceModel presence;
    private Map readings = new HashMap();
    private Map read = new HashMap();
    private boolean loaded;

    public BandCalibrator(ViewContext context, OduPresenceModel presence, LimitsModel limits) {
        super(context);
        Preconditions.requireNotNull(presence, limits);
        this.presence = presence;
        addDependency(presence, true);
        addDependency(limits);
    }

    // The readings read replace the former ones once the read ends: they stay known while read again.
    public synchronized void clearReadings() {
        read = new HashMap();
    }

    public synchronized void addReading(Band band, BigDecimal frequency) {
        Preconditions.requireNotNull(band, frequency);
        List list = (List) read.get(band);
        if (list == null) {
            list = new ArrayList();
            read.put(band, list);
        }
        list.add(frequency);
    }

    public synchronized Band[] getBands() {
        return (Band[]) readings.keySet().toArray(new Band[0]);
    }

    // Throws IllegalArgumentException for a band with no readings.
    public synchronized BigDecimal[] getFrequencies(Band band) {
        List list = (List) readings.get(band);
        Preconditions.checkArgument(list != null, "No readings for band " + band);
        return (BigDecimal[]) list.toArray(new BigDecimal[list.size()]);
    }

    // True once a read of the readings has ended without failure.
    public synchronized boolean isLoaded() {
        return loaded;
    }

    public boolean isConnected() {
        return presence.isPresent();
    }

    void handlerEnded(boolean clean) {
        synchronized (this) {
            loaded = clean;
            readings = read;
        }
        super.handlerEnded(clean);
    }
}
