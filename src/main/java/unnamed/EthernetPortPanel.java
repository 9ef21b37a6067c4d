/*
 * A channel table whose primary and secondary descriptor kinds are bound to fixed pairs of message
 * numbers.
 */
package unnamed;

public final class EthernetPortPanel extends ChannelTable {
    public EthernetPortPanel(String name, Bus bus, CommandKey key, Descriptor descriptor) {
        super(name, bus, key, descriptor);
        this.bind(DescriptorKind.PRIMARY, 558, 560);
        this.bind(DescriptorKind.SECONDARY, 559, 561);
    }
}
