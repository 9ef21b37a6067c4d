package unnamed;

/**
 * Collects the objects a poll asks for into its transaction.
 */
public final class Encoder {
    private final Transaction transaction;

    public Encoder(Transaction transaction) {
        this.transaction = transaction;
    }

    public void add(CapabilityRef object) {
        transaction.add(object);
    }

    public void write(CapabilityRef object) {
        add(object);
    }
}
