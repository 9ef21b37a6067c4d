package unnamed;

import java.util.EventListener;

public interface CacheListener extends EventListener {
    void onEvent(ValueEvent event);
}
