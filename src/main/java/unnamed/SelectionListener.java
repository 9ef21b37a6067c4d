package unnamed;

import java.util.EventListener;

public interface SelectionListener extends EventListener {
    void selectionChanged();
}
