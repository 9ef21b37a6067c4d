package unnamed;

// A port of one end and the port of the other end that it is to be connected to.
public final class PortPair {
    public final int first;
    public final int second;

    public PortPair(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
