package unnamed;

import java.util.EventListener;
import java.util.EventObject;

public interface ForwardingListener extends EventListener {
    void handle(EventObject event);
}
