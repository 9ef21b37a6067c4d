/*
 * Shows an optional icon next to, or above, read-only wrapping text in a GridBagLayout. The text
 * area is styled like a label: it is not editable, transparent, not focusable and uses the theme
 * control font. Font and focus calls on the panel go to the text area instead.
 */
package unnamed;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public final class DescriptionPanel extends BasePanel
{
	private final JLabel iconLabel = new JLabel();
	private final JTextArea textArea = new JTextArea();
	
	
	/**
	 * When textBelowIcon is true, the text goes in column 0, row 1, under the icon; otherwise it
	 * goes in column 1, row 0. Its horizontal weight of 1 lets the text take all spare width.
	 */
	public DescriptionPanel(final boolean textBelowIcon)
	{
		super();

		final int textColumn;
		final int textRow;
		
		if (textBelowIcon)
		{
			textColumn = 0;
			textRow = 1;
		}
		else
		{
			textColumn = 1;
			textRow = 0;
		}
		
		{
			setLayout(new GridBagLayout());
			
			add(iconLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
			add(textArea, new GridBagConstraints(textColumn, textRow, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0));
		}
		
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);
		textArea.setEditable(false);
		textArea.setOpaque(false);
		textArea.setFont(UiTheme.getControlFont());
		textArea.setFocusable(false);
	}
	
	
	/**
	 * Places the text to the right of the icon. The empty JPanel in row 1 has a vertical weight of
	 * 1 and absorbs spare height, which keeps the icon and text at the top.
	 */
	public DescriptionPanel()
	{
		super();
	
		{
			setLayout(new GridBagLayout());
			
			add(iconLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
			add(textArea, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0));
			add(new JPanel(), new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		}
		
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);
		textArea.setEditable(false);
		textArea.setOpaque(false);
		textArea.setFont(UiTheme.getControlFont());
		textArea.setFocusable(false);
	}
	
	public void setText(final String text)
	{
		textArea.setText(text);
	}
	
	public void setIcon(final Icon icon)
	{
		iconLabel.setIcon(icon);
		// A 6-pixel gap is put to the right of the icon only when there is one, so with a null
		// icon the text sits flush left.
		iconLabel.setBorder(BorderFactory.createEmptyBorder(
			0,
			0,
			0,
			icon == null? 0 : 6));
	}
	
	// Also called from the superclass constructor, before the text area exists
	public void setFont(final Font font_)
	{
		if (textArea == null)
			super.setFont(font_);
		else
			textArea.setFont(font_);
	}
	
	/**
	 * Changes only the text area's focusability; the panel's own setting is left as it is.
	 */
	public void setFocusable(final boolean focusable_)
	{
		textArea.setFocusable(focusable_);
	}
}
