package unnamed;

import javax.swing.JComponent;

/**
 * Item that wraps one channel editor in an EditorPanel and passes each change on to it.
 */
public final class SingleEditorPanel extends AbstractItem implements UpdateListener, TitledView
{

	public SingleEditorPanel(ViewContext context, ChannelComponent editor, String title)
	{
		super(context);
		panel = new EditorPanel();
		this.title = title;
		Preconditions.requireNotNull(editor);
		this.editor = editor;
		initialize();
		addDependency(this.editor, true);
		observe(this.editor);
		panel.setEditor(this.editor);
	}

	public final String getTitle()
	{
		return title;
	}

	public final JComponent getComponent()
	{
		return panel;
	}

	public final void onChange(final ChangeEvent2 change)
	{
		super.onChange(change);
		dispatchUpdate(change);
	}

	/**
	 * The panel is updated later through CoalescingInvoker, not within onChange. The change is
	 * captured as a final variable for that run.
	 */
	private void dispatchUpdate(final ChangeEvent2 change)
	{
		(new CoalescingInvoker(new Runnable()
		{

			public void run()
			{
				panel.update(change);
			}
		})).post();
	}

	private final EditorPanel panel;
	private final ChannelComponent editor;
	private final String title;
}
