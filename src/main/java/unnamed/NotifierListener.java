package unnamed;

import java.util.EventListener;

public interface NotifierListener extends EventListener {
    void onEvent(NotifierEvent event);
}
