package unnamed;

/**
 * Checks once over HTTP whether the finder's own address answers, and reports it found if so.
 */
public final class FinderMaintainer implements Runnable {
    private final WmtFinder owner;

    public FinderMaintainer(WmtFinder owner, Object tag) {
        this.owner = owner;
    }

    public final void run() {
        Ipv4Address address = WmtFinder.getOwner(owner);
        if (address != null && WmtFinder.probe(address)) {
            WmtFinder.fireHostFound(owner, new HostEntry(address.toString(), null, null));
        }
    }
}
