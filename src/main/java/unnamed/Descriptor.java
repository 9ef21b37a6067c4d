package unnamed;

/**
 * A view whose active controls a ChannelTable writes to the terminal.
 */
public interface Descriptor {
    void describeTo(Descriptor$Visitor visitor);
}
