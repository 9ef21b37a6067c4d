package unnamed;

/**
 * The link status of one Ethernet port: whether its link is up and whether auto-negotiation
 * resolved, and the text that names what it carries.
 */
public interface ManagedValueNode {
    EthernetPort getPort();

    Flag getLinkParam();

    Flag getAutoParam();

    boolean isVisibleAuto();

    TextSource getTextSource();

    // A yes/no value that tells its listeners when it changes.
    interface Flag {
        void addListener(ValueListener listener);

        boolean getValue();
    }
}
