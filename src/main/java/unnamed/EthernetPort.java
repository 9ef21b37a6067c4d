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
        icon = IconLoader.loadIcon(this, s1);
        label = s;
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
    }
}
