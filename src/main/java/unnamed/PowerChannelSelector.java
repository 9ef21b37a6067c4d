package unnamed;

/**
 * The Tx band a radio's outdoor unit is set to (574), read and written through its command. A band
 * is valid once it is read from a present ODU; selecting one marks it to be written.
 */
public final class PowerChannelSelector extends StatefulTableModel implements ChannelSelector, BandSettings {
    private final OduPresenceModel presence;
    private Band band = Band.HIGH;
    private boolean read;

    public PowerChannelSelector(OduPresenceModel presence, EnableControl limits, ViewContext context) {
        super(context);
        Preconditions.requireNotNull(presence, limits);
        this.presence = presence;
        addDependency(presence, true);
        addDependency(limits);
    }

    public synchronized Band getBand() {
        return band;
    }

    public synchronized void setBand(Band band) {
        Preconditions.requireNotNull(band);
        this.band = band;
        read = true;
        fireChanged();
    }

    public synchronized boolean isBandValid() {
        return read && presence.isPresent();
    }

    public boolean selectBand(Band band) {
        if (band == null || !isBandValid()) {
            return false;
        }
        synchronized (this) {
            this.band = band;
        }
        notifyChanged(true);
        return true;
    }
}
