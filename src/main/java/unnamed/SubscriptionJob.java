/*
 * Pairs a component to subscribe with the Observer that reports its progress. The
 * SubscriptionManager argument is not stored.
 */
package unnamed;

public final class SubscriptionJob {
    public final OwnerComponent request;
    public final Observer handler;

    public SubscriptionJob(final SubscriptionManager recipient, final OwnerComponent request, final Observer handler) {
        // These null checks apply only with assertions enabled.
        assert request != null;
        assert handler != null;
        this.request = request;
        this.handler = handler;
    }
}
