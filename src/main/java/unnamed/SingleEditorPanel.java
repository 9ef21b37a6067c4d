package unnamed;

import javax.swing.JComponent;

/**
 * Item that wraps one channel editor in an EditorPanel and passes each change on to it.
 */
public final class SingleEditorPanel extends AbstractItem implements UpdateListener
{

	public SingleEditorPanel(ViewContext context, ChannelComponent editor, String title)
	{
		super(context);
		panel = new EditorPanel();
		this.title = title;
		Preconditions.requireNotNull(editor);
		this.editor = editor;
		initialize();
		addDisplayable(this.editor, true);
		addObservable(this.editor);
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

	public final void onUpdate(final ChangeEvent2 change)
	{
		super.onUpdate(change);
		dispatchUpdate(change);
	}

	/**
	 * The panel is updated later through CoalescingInvoker, not within onUpdate. The change is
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
