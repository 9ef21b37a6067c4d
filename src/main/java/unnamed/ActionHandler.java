package unnamed;

import java.awt.event.MouseEvent;

public interface ActionHandler {
    void handleMouseEvent(Describable item, MouseEvent event);
}
