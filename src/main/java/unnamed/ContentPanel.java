/*
 * Shows one component taken from a view model. bind stores the model for the single required key,
 * and rebuildLayout clears the panel and places that model's component in the only grid cell.
 * setActive also toggles that component's visibility.
 */
package unnamed;

import java.awt.GridBagLayout;
import javax.swing.JComponent;

public final class ContentPanel extends TabPanelBase
{
	/**
	 * The only key whose model this panel reads in bind.
	 */
	private static final ColumnSpec panelKey = new ColumnSpec(ComponentType.CONTENT, ChannelType.CONTENT);
	private ViewModel panelModel;
	private JComponent contentPanel;

	public ContentPanel()
	{
	}

	public final ColumnSpec[] getRequiredKeys()
	{
		return (new ColumnSpec[] {
			panelKey
		});
	}

	public final void setActive(boolean visible)
	{
		super.setActive(visible);
		// contentPanel stays null until the first rebuildLayout, so before then only the panel
		// itself is switched.
		if (contentPanel != null)
			contentPanel.setVisible(visible);
	}

	public final void bind(ModelSet models)
	{
		panelModel = (ViewModel)models.get(panelKey);
	}

	/**
	 * bind must run first, because panelModel is read here.
	 */
	public final void rebuildLayout()
	{
		super.rebuildLayout();
		removeAll();
		setLayout(new GridBagLayout());
		contentPanel = panelModel.component;
		add(contentPanel, LayoutFactory.cell(0, 0));
	}

	public final void onModelChanged(ChangeSource source, ChangeEvent2 change)
	{
	}
}
