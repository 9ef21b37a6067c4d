package unnamed;

// Reads whether a RAC can run cross-polar (571) and its polarity (572); writes the polarity.
public final class PeerChannelCommand extends ActionCommand {
    private final PeerChannelModel peer;

    public PeerChannelCommand(String name, Bus bus, CommandKey key, PeerChannelModel peer) {
        super(name, bus, key);
        Preconditions.requireNotNull(peer);
        this.peer = peer;
    }

    public final void reset(Transaction transaction) {
        transaction.add(new IntegerObject(readTarget(), 571, 0));
        transaction.add(new IntegerObject(readTarget(), 572, 0));
    }

    public final void apply(Object[] values) {
        peer.setRead(((IntegerObject) values[0]).value != 0, ((IntegerObject) values[1]).value);
        finish();
    }

    public final void sendUpdate(Transaction transaction) {
        IntegerObject polarity = new IntegerObject(writeTarget(), 572, 0);
        polarity.value = peer.getPolarity();
        transaction.add(polarity);
    }
}
