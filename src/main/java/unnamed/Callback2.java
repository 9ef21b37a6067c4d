package unnamed;

import java.util.EventListener;

/**
 * Listener told of a change through a ChangeEvent2.
 */
public interface Callback2 extends EventListener {
    void onChange(ChangeEvent2 event);
}
