/*
 * Renders table cells by building a fresh component on every call from the cell value, cast to
 * EventSeries, and a per-row label, then sizing it to the cell and marking its selection and
 * read-only state.
 */
package unnamed;

import java.awt.Component;
import java.awt.Rectangle;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public final class StatusCellRenderer implements TableCellRenderer {

    private final LabelSource labelSource;
    private final boolean readOnly;

    public StatusCellRenderer(final LabelSource labelSource, final boolean readOnly) {

        if (labelSource == null) {
            throw new NullPointerException();
        } else {
            this.labelSource = labelSource;
            this.readOnly = readOnly;
            return;
        }
    }

    public final Component getTableCellRendererComponent(
            final JTable table,
            final Object value,
            final boolean selected,
            final boolean something,
            final int row,
            final int column) {

        // Only the size of this rectangle is used; the focus flag is ignored.
        final Rectangle cellRect = table.getCellRect(row, column, false);

        final String label = labelSource.getLabel(row);

        final DescribedComponent component = ComponentFactory2.create((EventSeries) value, label).getComponent(label);

        component.selected = selected;

        component.setSize( cellRect.getSize() );
        component.readOnly = readOnly;

        // Accessibility text is copied from the component's own description after its state is
        // set.
        component.getAccessibleContext().setAccessibleDescription(describe(component));

        return component;
    }

    private static String describe(final DescribedComponent component) {
        return component.getDescription();
    }
}
