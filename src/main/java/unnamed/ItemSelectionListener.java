/*
 * Shows the selection and hover state of one diagram component and refreshes the diagram after
 * each change. ODU components get a two-pixel border, coloured when selected or hovered and
 * transparent otherwise. Other components get a background colour where selection wins over hover,
 * darkened when the displayable flag is set. The constructor applies the initial look at once.
 */
package unnamed;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JComponent;

public final class ItemSelectionListener implements Selectable {
    private static Color transparent;
    private final JComponent component;
    private final boolean displayable;
    private final UnitDiagram builder;
    private final boolean odu;
    private boolean selected;
    private boolean hovered;

    public ItemSelectionListener(final JComponent component, final boolean displayable, final UnitComponentType type, final UnitDiagram builder) {
        this.component = component;
        this.displayable = displayable;
        this.builder = builder;
        this.odu = (type == UnitComponentType.ODU);
        this.update();
    }

    public final void setSelected(final boolean selected) {
        this.selected = selected;
        this.update();
    }

    public final void setHighlighted(final boolean hovered) {
        this.hovered = hovered;
        this.update();
    }

    private void update() {
        if (this.odu) {
            // The border keeps its two-pixel width when idle, drawn fully transparent, so the
            // component's size does not change between states.
            final Color color = !this.selected && !this.hovered ? ItemSelectionListener.transparent : UiTheme.getColor("PrimaryTwo");
            this.component.setBorder(BorderFactory.createLineBorder(color, 2));
        }
        else {
            // Selection outranks hover, for example selected and hovered both true gives
            // PrimaryTwo, while neither gives white.
            Color color = this.selected ? UiTheme.getColor("PrimaryTwo") : (this.hovered ? UiTheme.getColor("PrimaryThree") : Color.WHITE);
            if (this.displayable) {
                color = color.darker();
            }
            this.component.setBackground(color);
        }
        // Every state change ends with a diagram refresh.
        this.builder.refresh();
    }

    static {
        ItemSelectionListener.transparent = new Color(0, 0, 0, 0);
    }
}
