package unnamed;

/**
 * A fixed table of 27 switch port counters, reported in the order of counters.
 */
public final class SwitchStatistics implements SizedSource
{
	/**
	 * The length must equal the number of slots filled in initCounters; an unfilled slot stays
	 * null. The last boolean of each definition is true for drop and error counters and false for
	 * priority and size counters.
	 */
	private final CounterDef counters[] = new CounterDef[27];

	/** Total number of bad packets received. */
	public static final CounterDef inBadPackets     =  new CounterDef(1, 8, "Switch - In Bad Pkts"       , "Total number of bad packets received."                                                            , false, true);
	/** Total number of MAC control frames received. */
	public static final CounterDef inControlPackets =  new CounterDef(2, 8, "Switch - In Control Pkts"   , "Total number of MAC control frames received."                                                , false, false);
	/** Total number of packets dropped due to rules set in Switch's Categorizer
	 * such as:
	 * a) Drop Untagged - if set, all untagged or priority-tagged
	 * frames received on this port
	 * will be dropped (except BPDUs).
	 * b) Drop BadMac - if set, drop packets with zero source
	 * or destination MAC address or
	 * packets with multicast source MAC address.
	 */
	public static final CounterDef inDroppedUntaggedBadMac =  new CounterDef(8, "Switch - In Dropped Untagged & Bad MAC"   , "Total number of packets dropped due to rules set in Switch's Categorizer\n \t such as:\n \t       a) Drop Untagged - if set, all untagged or priority-tagged\n \t                          frames received on this port\n \t                          will be dropped (except BPDUs).\n \t       b) Drop BadMac - if set, drop packets with zero source\n \t                        or destination MAC address or\n \t                        packets with multicast source MAC address.\n \t", false, true, new PortRole[]{PortRole.RX_ERRORS, PortRole.RX_FILTERED});
	/** Total number of frames received or events with CRC or alignment errors. */
	public static final CounterDef inCrcAlign       =  new CounterDef(8, "Switch - In CRC Align"     , "Total number of frames received or events with CRC or alignment errors."                         , false, true, new PortRole[]{PortRole.RX_ERRORS, PortRole.RX_FILTERED});
	/** Total number of short frames (less than 64 bytes) received with valid CRC. */
	public static final CounterDef inUndersize      =  new CounterDef(8, "Switch - In Undersize"     , "Total number of short frames (less than 64 bytes) received with valid CRC."                      , false, true, new PortRole[]{PortRole.RX_FRAMES,  PortRole.RX_ERRORS, PortRole.RX_FILTERED});
	/** Total number of short frames (less than 64 bytes) received with invalid CRC. */
	public static final CounterDef inFragments      =  new CounterDef(8, "Switch - In Fragments"     , "Total number of short frames (less than 64 bytes) received with invalid CRC."                    , false, true, new PortRole[]{PortRole.RX_FRAMES,  PortRole.RX_ERRORS, PortRole.RX_FILTERED});
	/** Total number of long frames (larger than MaxPktSize) received with invalid CRC. */
	public static final CounterDef inJabbers        =  new CounterDef(8, "Switch - In Jabbers"       , "Total number of long frames (larger than MaxPktSize) received with invalid CRC."                  , false, true, new PortRole[]{PortRole.RX_FRAMES,  PortRole.RX_ERRORS, PortRole.RX_FILTERED});
	/** Total number of received frames classified as high priority. */
	public static final CounterDef inHighPriority   =  new CounterDef(8, 8, "Switch - In High Priority"  , "Total number of received frames classified as high priority."                              , false, false);
	/** Total number of transmitted frames classified as low priority. */
	public static final CounterDef inLowPriority    =  new CounterDef(9, 8, "Switch - In Low Priority"   , "Total number of transmitted frames classified as low priority."                             , false, false);
	/** Total number of 64-byte frames received in good and bad packets. */
	public static final CounterDef in64Bytes        =  new CounterDef(8, "Switch - In 64 Bytes"      , "Total number of 64-byte frames received in good and bad packets."                                 , false, false, new PortRole[]{PortRole.RX_FRAMES});
	/** Total number of 65-127-byte frames received in good and bad packets. */
	public static final CounterDef in65Bytes        =  new CounterDef(8, "Switch - In 65 Bytes"      , "Total number of 65-127-byte frames received in good and bad packets."                             , false, false, new PortRole[]{PortRole.RX_FRAMES});
	/** Total number of 128-255-byte frames received in good and bad packets. */
	public static final CounterDef in128Bytes       =  new CounterDef(8, "Switch - In 128 Bytes"     , "Total number of 128-255-byte frames received in good and bad packets."                            , false, false, new PortRole[]{PortRole.RX_FRAMES});
	/** Total number of 256-511-byte frames received in good and bad packets. */
	public static final CounterDef in256Bytes       =  new CounterDef(8, "Switch - In 256 Bytes"     , "Total number of 256-511-byte frames received in good and bad packets."                            , false, false, new PortRole[]{PortRole.RX_FRAMES});
	/** Total number of 512-1023-byte frames received in good and bad packets. */
	public static final CounterDef in512Bytes       =  new CounterDef(8, "Switch - In 512 Bytes"     , "Total number of 512-1023-byte frames received in good and bad packets."                           , false, false, new PortRole[]{PortRole.RX_FRAMES});
	/** Total number of 1024-MaxPktSize-byte frames received in good and bad packets. */
	public static final CounterDef in1024Bytes      =  new CounterDef(8, "Switch - In 1024 Bytes"    , "Total number of 1024-MaxPktSize-byte frames received in good and bad packets."                    , false, false, new PortRole[]{PortRole.RX_FRAMES});
	/** Total number of packets transmitted with error. */
	public static final CounterDef outErrorPackets  =  new CounterDef(16, 8, "Switch - Out Error Pkts"   , "Total number of packets transmitted with error."                                          , false, true);
	/** Total number of frames dropped due to excessive collision
	 * (maximum 16 collisions per each frame), late collision or frame aging.
	 */
	public static final CounterDef outDrop          =  new CounterDef(8, "Switch - Out Drop"         , "Total number of frames dropped due to excessive collision\n \t(maximum 16 collisions per each frame), late collision or frame aging." , false, true, new PortRole[]{PortRole.TX_DROP, PortRole.TX_ERRORS});
	/** Total number of collisions that the transmitting frames experience.
	 * An excessive number of frame collisions yields 16 counts.
	 */
	public static final CounterDef outCollision     =  new CounterDef(18, 8, "Switch - Out Collision"   , "Total number of collisions that the transmitting frames experience.\n \tAn excessive number of frame collisions yields 16 counts."      , false, true);
	/** Total number of frames dropped due to lack of transmit buffer. */
	public static final CounterDef outOverflow      =  new CounterDef(8, "Switch - Out Overflow"     , "Total number of frames dropped due to lack of transmit buffer."                                    , false, true, new PortRole[]{PortRole.TX_OVERFLOW, PortRole.TX_ERRORS});
	/** Total number of transmitted frames classified as high priority. */
	public static final CounterDef outHighPriority  =  new CounterDef(20, 8, "Switch - Out High Priority" , "Total number of transmitted frames classified as high priority."                          , false, false);
	/** Total number of transmitted frames classified as low priority. */
	public static final CounterDef outLowPriority   =  new CounterDef(21, 8, "Switch - Out Low Priority"  , "Total number of transmitted frames classified as low priority."                          , false, false);
	/** Total number of 64-byte frames transmitted in good and bad packets. */
	public static final CounterDef out64Bytes       =  new CounterDef(8, "Switch - Out 64 Bytes"     , "Total number of 64-byte frames transmitted in good and bad packets."                              , false, false, new PortRole[]{PortRole.TX_FRAMES});
	/** Total number of 65-127-byte frames transmitted in good and bad packets. */
	public static final CounterDef out65Bytes       =  new CounterDef(8, "Switch - Out 65 Bytes"     , "Total number of 65-127-byte frames transmitted in good and bad packets."                          , false, false, new PortRole[]{PortRole.TX_FRAMES});
	/** Total number of 128-255-byte frames transmitted in good and bad packets. */
	public static final CounterDef out128Bytes      =  new CounterDef(8, "Switch - Out 128 Bytes"    , "Total number of 128-255-byte frames transmitted in good and bad packets."                         , false, false, new PortRole[]{PortRole.TX_FRAMES});
	/** Total number of 256-511-byte frames transmitted in good and bad packets. */
	public static final CounterDef out256Bytes      =  new CounterDef(8, "Switch - Out 256 Bytes"    , "Total number of 256-511-byte frames transmitted in good and bad packets."                         , false, false, new PortRole[]{PortRole.TX_FRAMES});
	/** Total number of 512-1023-byte frames transmitted in good and bad packets. */
	public static final CounterDef out512Bytes      =  new CounterDef(8, "Switch - Out 512 Bytes"    , "Total number of 512-1023-byte frames transmitted in good and bad packets."                        , false, false, new PortRole[]{PortRole.TX_FRAMES});
	/** Total number of 1024-MaxPktSize byte frames transmitted in good and bad packets. */
	public static final CounterDef out1024Bytes     =  new CounterDef(8, "Switch - Out 1024 Bytes"   , "Total number of 1024-MaxPktSize byte frames transmitted in good and bad packets."                 , false, false, new PortRole[]{PortRole.TX_FRAMES});

	/**
	 * The counter definitions are static and shared. Each instance only gets its own array
	 * referencing them.
	 */
	public SwitchStatistics()
	{
		initCounters();
	}

	private void initCounters()
	{
		// In the six-argument CounterDef form, the first number equals the slot here plus one. For
		// example, inBadPackets in slot 0 has 1, inHighPriority in slot 7 has 8, and
		// outLowPriority in slot 20 has 21.
		counters[0]  = inBadPackets;
		counters[1]  = inControlPackets;
		counters[2]  = inDroppedUntaggedBadMac;
		// Slots 2 to 6 all count under RX_ERRORS and RX_FILTERED. Undersize, fragments and jabbers
		// also count under RX_FRAMES, so one such frame is reported under three roles.
		counters[3]  = inCrcAlign;
		counters[4]  = inUndersize;
		counters[5]  = inFragments;
		counters[6]  = inJabbers;
		counters[7]  = inHighPriority;
		counters[8]  = inLowPriority;
		// Slots 9 to 14 are the receive size buckets, counted only under RX_FRAMES. Slots 21 to 26
		// mirror them for transmit under TX_FRAMES.
		counters[9]  = in64Bytes;
		counters[10] = in65Bytes;
		counters[11] = in128Bytes;
		counters[12] = in256Bytes;
		counters[13] = in512Bytes;
		counters[14] = in1024Bytes;
		counters[15] = outErrorPackets;
		// outDrop and outOverflow each count under TX_ERRORS as well as under their own role.
		counters[16] = outDrop;
		counters[17] = outCollision;
		counters[18] = outOverflow;
		counters[19] = outHighPriority;
		counters[20] = outLowPriority;
		counters[21] = out64Bytes;
		counters[22] = out65Bytes;
		counters[23] = out128Bytes;
		counters[24] = out256Bytes;
		counters[25] = out512Bytes;
		counters[26] = out1024Bytes;
	}

	/**
	 * Returns the internal array itself, so writes into it change this instance's table.
	 */
	public final CounterDef[] getStatObjects()
	{
		return counters;
	}

	public final int getFirstIndex()
	{
		// A constant 19 * 8 = 152, independent of the 27 entries in counters.
		return 19 * 8;
	}

	public final int getCount()
	{
		// A constant 368, which is also independent of counters.
		return 368;
	}
}
