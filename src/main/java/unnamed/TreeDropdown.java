/*
 * A selector that shows the chosen node as a one-item tree beside a button, and offers every node
 * in a scrolling popup tree opened by the button or F9. A choice in either tree goes through
 * applySelection, which stores selectedNode, rebuilds the top tree from the popup's view of that
 * node and notifies listeners. setNodes reloads the popup from a filtered node array and carries
 * the previous selection over by equality, while pendingNode records what setSelectedNode last
 * requested. When the component is disabled, a card layout swaps the top tree for a blank panel.
 */
package unnamed;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

public final class TreeDropdown extends BasePanel
{
	private final ValidationSettings pathSelector;
	private final JPopupMenu popup;

	public TreeDropdown(NodeFilter context)
	{
		super(new GridBagLayout());
		listeners = new ArrayList();
		cardPanel = new JPanel();
		cardLayout = new CardLayout();
		blankPanel = new JPanel();
		pathSelector = new ValidationSettings(true);
		this.context = context;
		TreeOptions settings = new TreeOptions(NodeMode.DROPDOWN);
		settings.ignoreFirstSelectableNode = false;
		topTree = new ResultsPanel(false, true, false, true, pathSelector);
		topTree.setBorder(null);
		topTree.addSelectionListener(new SelectionListener()
		{

			public void selectionChanged()
			{
				applySelection(topTree.getSelected());
			}

		});
		topTree.addAction(settings);
		popupTree = new ResultsPanel(false, true, false, false, pathSelector);
		popupTree.addSelectionListener(new SelectionListener()
		{

			public void selectionChanged()
			{
				DataSource node = popupTree.getSelected();
				// A null selection is ignored, so clearing the popup's selection neither changes
				// selectedNode nor closes the popup.
				if (node != null)
				{
					applySelection(node);
					closePopup();
				}
			}
		});
		scrollPane = new JScrollPane(popupTree);
		// Width is handled by sizing the viewport in showPopup.
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane.getVerticalScrollBar().setUnitIncrement(30);
		scrollPane.setBorder(null);
		popup = new JPopupMenu();
		popup.add(scrollPane);
		selectButton = new JButton("Select new module (F9)");
		selectButton.setIcon(IconLoader.loadIcon(this, "down16.gif"));
		// The text goes left of the down-arrow icon.
		selectButton.setHorizontalTextPosition(SwingConstants.LEFT);
		selectButton.addActionListener(new ActionListener()
		{

			public void actionPerformed(ActionEvent actionevent)
			{
				showPopup();
			}
		});
		blankPanel.setBackground(UiTheme.getColor("SecondaryTwo"));
		PanelBorder paneborder = new PanelBorder(3);
		paneborder.accentColor = Color.GRAY;
		blankPanel.setBorder(paneborder);
		blankPanel.setEnabled(false);
		blankPanel.setPreferredSize(ValidationSettings.DEFAULT_SIZE);
		cardPanel.setLayout(cardLayout);
		cardPanel.add(topTree, "TopContainer");
		cardPanel.add(blankPanel, "BlankComponent");
		add(cardPanel, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(0, 0, 0, 0), 0, 0));
		add(selectButton, new GridBagConstraints(1, 0, 1, 1, 0.0D, 0.0D, 14, 0, new Insets(0, 12, 0, 0), 0, 0));
        // F9, the key named on the button, toggles the popup.
        KeyBinder.bind(this, KeyEvent.VK_F9, new ActionListener()
		{

			public void actionPerformed(ActionEvent actionevent)
			{
				if (!isPopupShowing())
					showPopup();
				else
					closePopup();
			}
		});

	}

	private boolean isPopupShowing()
	{
		return popup.isVisible();
	}

	public final void showPopup()
	{
		requestFocusInWindow();
		int width = (int) popupTree.getPreferredSize().getWidth();
		int height = (int) popupTree.getPreferredSize().getHeight();
		// Height is capped at 500 pixels while width follows the tree. Example: a 320x800 tree
		// gets a 320x500 viewport and scrolls vertically.
		height = Math.min(500, height);
		popupTree.clearSelection();
		scrollPane.getViewport().setPreferredSize(new Dimension(width, height));
		int popupWidth = (int) popup.getPreferredSize().getWidth();
		// An x offset of button width minus popup width lines up the popup's right edge with the
		// button's right edge, just below the button.
		popup.show(selectButton, selectButton.getWidth() - popupWidth, selectButton.getHeight());
	}

	private void closePopup()
	{
		popup.setVisible(false);
	}

	public final void setNodes(String portKind, DataSource nodes[])
	{
		// The nodes are first reduced by the unit-type filter for this product family before they
		// are loaded into the popup.
		filter.setProductFamily(portKind);
		nodes = filter.filter(nodes);
		popupTree.setItems(Arrays.asList(nodes), new SelectionModel(), context);
		if (selectedNode != null)
		{
			// The old selection is looked up by equality in the new nodes. selectedNode therefore
			// becomes the new tree's instance, or null when the node is gone.
			selectedNode = findMatch(selectedNode, nodes);
			if (selectedNode != null)
			{
				DataSource node = resolveNode(selectedNode);
				assert node != null;
				// Listeners are told only when the resolved node is a different object or no
				// pending node was set. Example: after setSelectedNode(A), reloading nodes that
				// still hold an A accepted by the context changes nothing and notifies no one.
				if (selectedNode != node || pendingNode == null)
				{
					selectedNode = node;
					pendingNode = selectedNode;
					refreshSelection();
					notifyListeners();
				}
			}
		}
		if (selectedNode == null && nodes.length > 0)
			popupTree.selectIndex(0);
		// refreshSelection leaves the top tree unchanged when the popup has no view for
		// selectedNode.
		refreshSelection();
	}

	private static DataSource findMatch(DataSource target, DataSource nodes[])
	{
		for (int i = 0; i < nodes.length; i++)
        {
            DataSource node = findNode(target, nodes[i]);
			if (node != null)
				return node;
        }

		return null;
	}

	/**
	 * Depth-first search that checks a node before its children, so the first equal node in array
	 * and child order wins.
	 */
	private static DataSource findNode(DataSource target, DataSource pathnode)
	{
		if (target.equals(pathnode))
			return pathnode;
        for (int i = 0; i < pathnode.getChildren().length; i++)
        {
            DataSource node = findNode(target, pathnode.getChildren()[i]);
			if (node != null)
				return node;
        }

		return null;
	}

	private boolean hasSelection()
	{
		// Also requires the popup tree to have a view for the node, because refreshSelection
		// reuses that view as the top tree's only item.
		return selectedNode != null && popupTree.viewFor(selectedNode) != null;
	}

	private void refreshSelection()
	{
		if (hasSelection())
		{
			SelectionModel itemmodel = new SelectionModel();
			ResultView view = popupTree.viewFor(selectedNode);
			ArrayList items = new ArrayList();
			items.add(view);
			topTree.setItems(items, itemmodel, context);
			topTree.select(selectedNode);
		}
	}

	public final void addChangeListener(SelectionListener listener)
	{
		// Duplicate registrations are ignored, so each listener is notified once per change.
		if (!listeners.contains(listener))
			listeners.add(listener);
	}

	public final void removeChangeListener(SelectionListener listener)
	{
		listeners.remove(listener);
	}

	public final void setSelectedNode(DataSource pathnode)
	{
		// Neither refreshes nor notifies. A null argument clears only pendingNode and keeps the
		// current selectedNode.
		pendingNode = pathnode;
		if (pathnode != null)
			selectedNode = pathnode;
	}

	private void applySelection(DataSource pathnode)
	{
		// Compared by identity, so choosing the same instance again does nothing.
		if (selectedNode != pathnode)
		{
			selectedNode = pathnode;
			refreshSelection();
			notifyListeners();
		}
	}

	private DataSource resolveNode(DataSource target)
	{
		// Keeps the node if the context accepts it; otherwise the context is asked for a
		// replacement.
		if (context.matches(target))
			return target;
		else
			return context.findMatch(target);
	}

	private void notifyListeners()
	{
		SelectionListener listener;
		// selectionChanged runs in the loop's update clause, once after each listener is fetched.
		for (Iterator iterator = listeners.iterator(); iterator.hasNext(); listener.selectionChanged())
			listener = (SelectionListener) iterator.next();

	}

	public final void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		if (enabled)
			cardLayout.show(cardPanel, "TopContainer");
		else
			cardLayout.show(cardPanel, "BlankComponent");
	}

	public final void setNodeFormatter(CircuitStatusTableModel model)
	{
		topTree.renderer = new DataSourceAdapter(model, null);
		popupTree.renderer = new DataSourceAdapter(model, null);
	}

	private final JButton selectButton;
	private final List listeners;
	public DataSource selectedNode;
    private DataSource pendingNode;
	/**
	 * Built from the three listed unit component types and applied to the nodes in setNodes.
	 */
	private final UnitTypeFilter filter = new UnitTypeFilter(new UnitComponentType[]{UnitComponentType.NCC, UnitComponentType.NPC, UnitComponentType.FAN});
	private JPanel cardPanel;
	private CardLayout cardLayout;
	private JComponent blankPanel;
	private final NodeFilter context;
	private final JScrollPane scrollPane;
	private final ResultsPanel topTree;
	private final ResultsPanel popupTree;
}
