package unnamed;

/**
 * Table implementation for the 802.3 segment.
 * This table is a container class for the
 * 802.3 segment counters.
 */
public final class Dot3StatsTable implements SizedSource {

    /**
     * CounterDefs.
     */
    public final CounterDef counters[] = new CounterDef[10];

    /**
     * Number of valid pause frames received.
     */
    public static final CounterDef inPauseFrames =
        new CounterDef(1, 8,
                "Dot 3 - In Pause Frames",
                "Number of valid pause frames received.", false, false);

    /**
     * A count of frames received on a particular
     * interface that are an integral number of octets
     * in length but do not pass the Frame Check Sequence
     * (FCS) check.
     */
    public static final CounterDef fcsErrors =
        new CounterDef(8, "Dot 3 - FCS Errors",
                "A count of frames received on a particular\n"
                	+ " \tinterface that are an integral number of octets\n"
                	+ " \tin length but do not pass the Frame Check Sequence\n"
                	+ " \t(FCS) check.", false, true, new PortRole[] {
                	PortRole.ERROR_MONITORED,
                	PortRole.ERROR_REPORTED });

    /**
     * A count of frames received on a particular
     * interface that are not an integral number of
     * octets in length and do not pass the
     * Frame Check Sequence (FCS) check.
     */
    public static final CounterDef alignmentErrors =
        new CounterDef(8, "Dot 3 - Alignment Errors",
                "A count of frames received on a particular\n"
                     + " \tinterface that are not an integral number of\n"
                     + " \toctets in length and do not pass the \n"
                     + " \t Frame Check Sequence (FCS) check.", false, true,
                     new PortRole[] {
                    	 PortRole.ERROR_MONITORED,
                    	 PortRole.ERROR_REPORTED });

    /**
     * A count of frames received on a particular
     * interface that exceed the maximum permitted
     * frame size.
     */
    public static final CounterDef inFramesTooLong =
        new CounterDef(8, "Dot 3 - In Frames Too Long",
                "A count of frames received on a particular\n"
                    + " \tinterface that exceed the maximum permitted\n"
                    + " \tframe size.",
                 false, true, new PortRole[] {
            PortRole.ERROR_MONITORED,
            PortRole.ERROR_REPORTED });

    /**
     * Number of pause frames transmitted.
     */
    public static final CounterDef outPauseFrames =
        new CounterDef(5, 8,
            "Dot 3 - Out Pause Frames", "Number of pause frames transmitted.", false, false);

    /**
     * The number of times that a collision is
     * detected on a particular interface later than
     * one slotTime into the transmission of a packet.
     */
    public static final CounterDef lateCollisions =
        new CounterDef(6, 8,
         "Dot 3 - Late Collisions",
                "The number of times that a collision is\n"
                   + " \tdetected on a particular interface later than\n"
                   + " \tone slotTime into the transmission of a packet.",
                 false, true);

    /**
     * A count of frames for which transmission on a
     * particular interface fails due to excessive
     * collisions.
     */
    public static final CounterDef excessiveCollisions =
        new CounterDef(7, 8, "Dot 3 - Excessive Collisions",
                "A count of frames for which transmission on a\n"
                + " \tparticular interface fails due to excessive\n"
                + " \tcollisions.",
                 false, true);

    /**
     * A count of successfully transmitted frames on
     * a particular interface for which transmission
     * is inhibited by more than one collision.
     */
    public static final CounterDef multipleCollisionFrames =
        new CounterDef(8, 8, "Dot 3 - Multiple Collision Frames",
        "A count of successfully transmitted frames on\n "
         + "\ta particular interface for which transmission\n "
         	+ "\tis inhibited by more than one collision.",
         false, true);

    /**
     * A count of successfully transmitted frames on
     * a particular interface for which transmission
     * is inhibited by exactly one collision.
     */
    public static final CounterDef singleCollisionFrames =
        new CounterDef(9, 8, "Dot 3 - Single Collision Frames",
        "A count of successfully transmitted frames on\n "
            + "\ta particular interface for which transmission\n "
            	+ "\tis inhibited by exactly one collision.",
             false, true);

    /**
     * A count of frames for which the first
     * transmission attempt on a particular interface
     * is delayed because the medium is busy.
     */
    public static final CounterDef deferredTransmissions =
        new CounterDef(10, 8, "Dot 3 - Deferred Transmissions",
        "A count of frames for which the first\n " +
        "\ttransmission attempt on a particular interface\n " +
        	"\tis delayed because the medium is busy.", false,
        	true);


    /**
     * Constructor.
     */
    public Dot3StatsTable ( ) { populate ( ); }


    /**
     * Counter definitions accessor.
     * @return Counters.
     */
    public CounterDef[] getStatObjects ( )
    { return counters; }


    /**
     * Block's size.
     * @return Size.
     */
    public int getFirstIndex ( )
    { return 72; }


    /**
     * Not expected to be called; fails when assertions are enabled.
     * @return 0.
     */
    public int getCount ( )
    {
        // This fails only when assertions are enabled. Otherwise 0 is returned.
        assert false;
        return 0;
    }

    /**
     * Populate the available counter definitions in their fixed order.
     */
    private void populate ( ) {
        // The array index is the counter's fixed position, and callers of getStatObjects see this
        // order. The array holds exactly 10 slots, so adding a counter needs a larger array and a
        // new line here.
        counters [0] = Dot3StatsTable.inPauseFrames;
        // Entries 1 to 3 are built with the constructor that also takes a PortRole list; the
        // others are not.
        counters [1] = Dot3StatsTable.fcsErrors;
        counters [2] = Dot3StatsTable.alignmentErrors;
        counters [3] = Dot3StatsTable.inFramesTooLong;
        // The CounterDef objects are static, so every table instance shares the same definitions.
        counters [4] = Dot3StatsTable.outPauseFrames;
        counters [5] = Dot3StatsTable.lateCollisions;
        counters [6] = Dot3StatsTable.excessiveCollisions;
        counters [7] = Dot3StatsTable.multipleCollisionFrames;
        counters [8] = Dot3StatsTable.singleCollisionFrames;
        counters [9] = Dot3StatsTable.deferredTransmissions;
        return;
    }

}
