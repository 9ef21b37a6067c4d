package unnamed;

import java.util.EventListener;

/**
 * Marker interface for value listeners.
 */
public interface ValueListener2 extends EventListener {
}
/* vim: set et ai ts=4 sw=4: */
