package unnamed;

import wmt.common.framework.EventOID;

/**
 * Filter that accepts only events of one event OID; with no OID set it accepts none.
 */
public final class EventOidFilter extends AbstractNamedSource {
    private EventOID oid = null;

    public EventOidFilter(final String name) {
        super(name);
    }

    public final void setOid(final EventOID oid) {
        if (!Preconditions.equalsNullSafe(this.oid, oid)) {
            this.oid = oid;
            fireEvent();
        }
    }

    public final boolean matches(final BrowserEvent event) {
        return oid != null && oid.equals(event.getOid());
    }
}
