package unnamed;

// Polls the state of the terminal's bus for one of its parts.
public abstract class PollBase extends AbstractItem {
    public PollBase(ViewContext context) {
        super(context);
    }

    public abstract PollResult poll(Bus2 part);
}
