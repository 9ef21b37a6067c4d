/*
 * Supplies nine interface counter definitions. They are held as shared static constants and copied
 * once per instance into statsObjects in a fixed order, inbound counters first and then outbound.
 * RmonPortController reads its packed statistics in exactly this order, starting at the offset
 * from getFirstIndex, so reordering the array changes which bytes each counter receives. Each
 * definition carries a label and a description text, and three of them also name the port roles
 * they apply to.
 */
package unnamed;

public final class InterfaceStatistics implements SizedSource {

    /**
     * Public and final, but the array's elements can still be reassigned; every instance holds the
     * same nine CounterDef objects.
     */
    public final CounterDef[] statsObjects = new CounterDef[9];

    public InterfaceStatistics() {
        fillStatObjects();
    }

    public final CounterDef[] getStatObjects() {
        return statsObjects;
    }

    public final int getFirstIndex() {
        // Byte offset of the first interface counter within a packed record; RmonPortController
        // adds it when copying each interface counter.
        return 0;
    }

    public final int getCount() {
        // Trips an assertion when assertions are enabled; otherwise it reports 0.
        assert false;
        return 0;
    }

    private void fillStatObjects() {
        // Slots 0 to 4 are inbound (three packet types, octets, discards) and slots 5 to 8 are
        // outbound; RmonPortController's buildObjects lists rows in this same order.
        statsObjects[0] = inUnicastPkts;
        statsObjects[1] = inBroadcastPkts;
        statsObjects[2] = inMulticastPkts;
        statsObjects[3] = hcInOctets;
        statsObjects[4] = inDiscardPkts;
        statsObjects[5] = outUnicastPkts;
        statsObjects[6] = outBroadcastPkts;
        statsObjects[7] = outMulticastPkts;
        statsObjects[8] = hcOutOctets;
    }

    public final static CounterDef inUnicastPkts;
    public final static CounterDef inBroadcastPkts;
    public final static CounterDef inMulticastPkts;
    public final static CounterDef hcInOctets;
    public final static CounterDef inDiscardPkts;
    public final static CounterDef outUnicastPkts;
    public final static CounterDef outBroadcastPkts;
    public final static CounterDef outMulticastPkts;
    public final static CounterDef hcOutOctets;
    static {
        inUnicastPkts = new CounterDef(1, 8, "Interface - In Unicast Pkts", "The number of packets, delivered by this sub-layer to\n \ta higher (sub-)layer, which were not addressed to a\n \tmulticast or broadcast address at this sub-layer.", true, false);
        inBroadcastPkts = new CounterDef(2, 8, "Interface - In Broadcast Pkts", "The number of packets, delivered by this sub-layer to\n \ta higher (sub-)layer, which were addressed to a\n \tbroadcast address at this sub-layer.", false, false);
        inMulticastPkts = new CounterDef(3, 8, "Interface - In Multicast Pkts", "The number of packets, delivered by this sub-layer to\n \ta higher (sub-)layer, which were addressed to a\n \tmulticast address at this sub-layer.  For a MAC layer\n \tprotocol, this includes both Group and Functional\n \taddresses.", false, false);
        hcInOctets = new CounterDef(8, "Interface - HC In Octets", "The total number of octets received on the interface,\n \tincluding framing characters.", false, false, new PortRole[]{PortRole.INPUT});
        inDiscardPkts = new CounterDef(8, "Interface - In Discard Pkts", "The number of inbound packets which were chosen to be\n \tdiscarded even though no errors had been detected to\n \tprevent their being deliverable to a higher-layer\n \tprotocol.", false, true, new PortRole[]{PortRole.DISCARD_PRIMARY, PortRole.DISCARD_SECONDARY});
        outUnicastPkts = new CounterDef(6, 8, "Interface - Out Unicast Pkts", "The total number of packets that higher-level\n \tprotocols requested be transmitted, and which were not\n \taddressed to a multicast or broadcast address at this\n \tsub-layer, including those that were discarded or not\n \tsent.", true, false);
        outBroadcastPkts = new CounterDef(7, 8, "Interface - Out Broadcast Pkts", "The total number of packets that higher-level\n \tprotocols requested be transmitted, and which were\n \taddressed to a broadcast address at this sub-layer,\n \tincluding those that were discarded or not sent.", false, false);
        outMulticastPkts = new CounterDef(8, 8, "Interface - Out Multicast Pkts", "The total number of packets that higher-level\n \tprotocols requested be transmitted, and which were\n \taddressed to a multicast address at this sub-layer,\n \tincluding those that were discarded or not sent.  For\n \ta MAC layer protocol, this includes both Group and\n \tFunctional addresses.", false, false);
        hcOutOctets = new CounterDef(8, "Interface - HC Out Octets", "The total number of octets transmitted out of the\n \tinterface, including framing characters.", false, false, new PortRole[]{PortRole.OUTPUT});
    }
}
