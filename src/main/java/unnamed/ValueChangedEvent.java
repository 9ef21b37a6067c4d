package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Tells the selection model of the mouse over a cell: hovering highlights the cells of the value,
 * and a click selects it.
 */
public final class ValueChangedEvent extends MouseAdapter {
    private final SelectionModel model;
    private final Object value;

    public ValueChangedEvent(SelectionModel model, Object value) {
        this.model = model;
        this.value = value;
    }

    public void mouseClicked(MouseEvent event) {
        model.onMouseClick(value, event);
    }

    public void mouseEntered(MouseEvent event) {
        model.updateSelection(value);
    }

    public void mouseExited(MouseEvent event) {
        model.deselectAll();
    }
}
