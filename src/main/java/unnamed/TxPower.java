package unnamed;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.DecimalFormat;

public final class TxPower extends StatefulTableModel implements TxPowerView, TxPowerControl {

    /**
     * Changes from this peer are listened to and trigger syncFromPeer.
     */
    private final PeerUnit peer;      // device being tracked
    private final OduPresenceModel owner;

    private final BigDecimalRange txSettings;
    private DecimalFormat decimalFormat = null;

    public boolean factoryMutable = false;
    private boolean muted = false;

    public boolean ready = false;

    /**
     * Both owner and peer are required. The model depends on both and listens to the peer for
     * changes.
     */
    public TxPower( OduPresenceModel owner, PeerUnit peer, ViewContext f ) {
        super(f);
        Preconditions.requireNotNull(owner, peer);
        this.owner = owner;
        this.peer = peer;
        addDependency(owner);
        addDependency((Displayable)peer);

        // The range is built from unscaled values at scale 1: min 0.0, max 4.0, step 0.1.
        txSettings = new BigDecimalRange(
            new BigDecimal( BigInteger.valueOf( 0L ), 1 ),
            new BigDecimal( BigInteger.valueOf( 40L ), 1 ),
            new BigDecimal( BigInteger.valueOf( 1L ), 1 ),
            1,
            true
        );
        initFormat();

        /* Begin listening to the peer. */
        observe((Observable)this.peer, false);
    }

    /**
     * The superclass refreshes first, then the peer's limits are pulled in.
     */
    public final void refresh() {
        updateReady();
        super.refresh();
        syncFromPeer();
    }

    /**
     * The peer's limits are synced before the event is passed on to the superclass.
     */
    public final void onChange(ChangeEvent2 c) {
        updateReady();
        syncFromPeer();
        super.onChange(c);
    }

    public final boolean isReady() {
        return ready;
    }

    public final void setTxPower(BigDecimal tx) {
        // Like every getter here, this checks readiness. With assertions enabled, calling before
        // updateReady has returned true throws AssertionError.
        checkReady();
        txSettings.setCurrent(tx);
        new StringBuffer().append("tx power = ").append(tx).toString();
        notifyChanged(true);
    }

    public final BigDecimal getTxPower() {
        checkReady();
        return txSettings.current;
    }

    public final BigDecimal getMaxTxPower() {
        checkReady();
        return txSettings.upper;
    }

    public final BigDecimal getMinTxPower() {
        checkReady();
        return txSettings.lower;
    }

    public final DecimalFormat getFormat() {
        checkReady();
        return decimalFormat;
    }

    public final boolean isMuted() {
        checkReady();
        return muted;
    }

    /**
     * Muting can only be changed while factoryMutable is set; otherwise IllegalStateException is
     * thrown.
     */
    public final void setMuted(boolean muted) {
        checkReady();
        if(!factoryMutable){
            throw new IllegalStateException("Tx Factory Mute is not editable!");
        } else {
            this.muted = muted;
            notifyChanged(true);
        }
    }

    public final BigDecimal getStepSize() {
        checkReady();
        return txSettings.stepSize;
    }

    /**
     * Unlike the other accessors, this does not check readiness.
     */
    public final void setTxPowerStep(BigDecimal limit, int scale) {
        txSettings.setStepSize(limit, scale);
        notifyChanged(true);
    }

    public final void setFactoryMutable(boolean fmute) {
        factoryMutable = fmute;
        // Turning factory muting off forces the unit muted, and turning it on unmutes it.
        muted = !factoryMutable;
        notifyChanged(true);
    }

    /**
     * This is the only place ready is set; it needs the owner both present and valid.
     */
    public final boolean updateReady() {
        return ready = owner.isPresent() && owner.isReady();
    }

    //gets values for txpower from peer//
    private void syncFromPeer() {
        if ( !assertionsEnabled && !peer.isPresent() ) {
            throw new AssertionError();
        }

        // The value is captured before the limits are applied, so any change they make to it is
        // detected.
        final BigDecimal oldTx = txSettings.current;

        final boolean peerDiff = applyPeerLimits();

        final boolean txDiff = !txSettings.current.equals( oldTx );

        if ( peerDiff || txDiff ) {
            // The flag passed on is whether the value itself changed, not just the limits.
            notifyChanged(txDiff);
        }
    }

    private boolean applyPeerLimits() {
        final BigDecimal newMin = peer.getLowerLimit();
        final BigDecimal newMax = peer.getUpperLimit();

        boolean hasDiff = false;

        if ( !txSettings.lower.equals( newMin ) ) {
            txSettings.setLower( newMin );
            hasDiff = true;
        }

        if ( !txSettings.upper.equals( newMax ) ) {
            txSettings.setUpper( newMax );
            hasDiff = true;
        }

        return hasDiff;
    }

    /**
     * One fraction digit is always shown, for example 4 gives "4.0" and 3.14 gives "3.1".
     */
    private void initFormat() {
        decimalFormat = new DecimalFormat();
        decimalFormat.applyPattern( "#0.#" );
        decimalFormat.setMaximumFractionDigits( 1 );
        decimalFormat.setMinimumFractionDigits( 1 );
    }

    private void checkReady() {
        if ( !assertionsEnabled && !ready ) {
            throw new AssertionError();
        }
    }

    public static Class classForName(String s) {
        Class c;
        try {
            c = Class.forName(s);
        }
        catch(ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
        return c;
    }

    /**
     * This holds the negation of desiredAssertionStatus, so the guarded checks run only when
     * assertions are enabled for this class.
     */
    public static final boolean assertionsEnabled =
        !( (TxPower.classRef == null ? (TxPower.classRef = TxPower.class) : TxPower.classRef)
            .desiredAssertionStatus() );

    public static Class classRef;
}
