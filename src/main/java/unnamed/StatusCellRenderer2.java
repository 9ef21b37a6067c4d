package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Rectangle;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * A table cell renderer with a fixed font that keeps its own foreground and
 * background colours and is only opaque while a background colour is set.
 */
public final class StatusCellRenderer2 extends DefaultTableCellRenderer {

	private Color backgroundColor; // The background color of the cell.
	public Color foregroundColor;  // The foreground color of the cell text.

	public StatusCellRenderer2( Font font, Color textColor ) {
		super();
		// A null font throws NullPointerException; textColor may be null.
		if ((font == null) || (font == null))
			throw new NullPointerException();
		setFont( font );
		foregroundColor = textColor;
	}

	/**
	 * Selection, focus, row and column are ignored, so every cell uses the same font and colours
	 * and only the value changes.
	 */
	public Component getTableCellRendererComponent(
			JTable table,
			Object content,
			boolean sel,
			boolean hasFocus,
			int row,
			int column )
	{
		setValue( content );
		return this;
	}

	/**
	 * Stores the colour without passing it to the superclass. null makes the renderer non-opaque.
	 */
	public void setBackground( Color bgColor ) {
		backgroundColor = bgColor;
	}

	// Validation, repaint and property-change notifications do nothing.
	public void validate() {}

	public void revalidate() {}

	public void repaint( long a, int b, int c, int x, int y ) {}

	public void repaint( Rectangle r ) {}

	public void firePropertyChange(
			String property,
			boolean b,
			boolean b2 )
	{}

	public void firePropertyChange(
			String property,
			Object o,
			Object o1 )
	{}

	public void invalidate() {}

	public void repaint() {}

	public Color getBackground() {
		return backgroundColor;
	}

	public void setForeground( Color fgColor ) {
		foregroundColor = fgColor;
	}

	public Color getForeground() {
		return foregroundColor;
	}

	/**
	 * Opaque only while a background colour is set, so with none the table's own background shows
	 * through.
	 */
	public boolean isOpaque() {
		return backgroundColor != null;
	}
}
