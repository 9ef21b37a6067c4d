package unnamed;

import wmt.common.framework.EventOID;

/**
 * Chooses which alarm and event entries an ObjectRegistry keeps.
 */
public interface EventFilter extends Displayable {
    boolean accepts(EventOID oid);

    boolean isReady();
}
