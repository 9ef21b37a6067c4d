package unnamed;

import javax.swing.Icon;

public final class EthernetPort
{

    /**
     * The index is the port's position, 0 to 5. HistoryModel keeps a history for each of these six
     * positions.
     */
    private EthernetPort(String s, String s1, int i)
    {
        index = i;
        icon = s1 == null ? null : IconLoader.loadIcon(this, s1);
        label = s;
    }

    // No port: the root port of a bridge that is itself the root.
    public static final EthernetPort NONE = new EthernetPort("None", null, -1);

    public static EthernetPort forIndex(int index)
    {
        return ALL[index];
    }

    // The code of a port or channel is its index plus one.
    public static EthernetPort fromCode(int code)
    {
        if (code < 1 || code > ALL.length)
            throw new IllegalArgumentException("No Ethernet port has code " + code);
        return ALL[code - 1];
    }

    public boolean isChannel()
    {
        return index >= 4;
    }

    // Where the mode joins the ports, every other port and channel shares a loop with this one.
    public EthernetPort[] conflictingPorts(OperationMode mode)
    {
        if (mode == null || !mode.joinsPorts() || this == NONE)
            return new EthernetPort[0];
        EthernetPort[] others = new EthernetPort[ALL.length - 1];
        for (int i = 0, j = 0; i < ALL.length; i++)
            if (ALL[i] != this)
                others[j++] = ALL[i];
        return others;
    }

    // Ports that run RWPR as one with this one; the switch bridges none that way.
    public EthernetPort[] linkedPorts(OperationMode mode)
    {
        return new EthernetPort[0];
    }

    public static final EthernetPort PORT_1;
    public static final EthernetPort PORT_2;
    public static final EthernetPort PORT_3;
    public static final EthernetPort PORT_4;
    public static final EthernetPort CHANNEL_1;
    public static final EthernetPort CHANNEL_2;
    public String label;
    public Icon icon;
    public int index;

    /**
     * Icons are loaded once, when the class is initialised, relative to this class.
     */
    static 
    {
        PORT_1 = new EthernetPort("Port 1", "ethernet_p1_16.png", 0);
        PORT_2 = new EthernetPort("Port 2", "ethernet_p2_16.png", 1);
        PORT_3 = new EthernetPort("Port 3", "ethernet_p3_16.png", 2);
        PORT_4 = new EthernetPort("Port 4", "ethernet_p4_16.png", 3);
        CHANNEL_1 = new EthernetPort("Channel 1", "ethernet_c1_16.png", 4);
        CHANNEL_2 = new EthernetPort("Channel 2", "ethernet_c2_16.png", 5);
        ALL = new EthernetPort[] { PORT_1, PORT_2, PORT_3, PORT_4, CHANNEL_1, CHANNEL_2 };
    }

    private static final EthernetPort[] ALL;
}
