/*
 * Joins a PrimaryToggleModel and a Visitor into one item, observes both, and re-fires any change.
 * The component and active state come from the toggle model; the enabled state and the panel come
 * from the panel source.
 */
package unnamed;

import java.awt.Component;

public final class PanelWrapper extends AbstractItem
	implements PanelListener
{
	private Visitor panelSource = null;
	private PrimaryToggleModel toggleModel = null;


	public PanelWrapper(final Visitor panelSource_, final PrimaryToggleModel toggleModel_, final ViewContext context_)
	{
		super(context_);

		Preconditions.requireNotNull(toggleModel_, panelSource_);

		panelSource = panelSource_;
		toggleModel = toggleModel_;

		addDependency(toggleModel);
		addDependency(panelSource);
		observe((Observable) toggleModel);
		observe(panelSource);
		// initialize runs only after both sources are stored and observed.
		initialize();
	}

	public void onChange(final ChangeEvent2 event)
	{
		super.onChange(event);
		fireChanged();
	}

	public Component getComponent()
	{
		return toggleModel.getComponent();
	}
	
	public boolean isActive()
	{
		return toggleModel.isEffectivelyChecked();
	}
	
	public boolean isEnabledState()
	{
		return panelSource.isCheckedAndActive();
	}
	
	public boolean isAvailable()
	{
		// True when the toggle model is disabled; otherwise the panel source decides.
		return toggleModel.isDisabled() || panelSource.isAvailable();
	}
	
	public Component getPanel()
	{
		return panelSource.getComponent();
	}
}
