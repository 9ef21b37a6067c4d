package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Press mouse adapter
 */
public final class MousePressAdapter extends MouseAdapter
{

	public MousePressAdapter(InlineEditor inlineeditor)
	{
		anInlineEditor = inlineeditor;
	}

	public final void mousePressed(final MouseEvent mouseevent)
	{
		// Every press is passed to the static InlineEditor.commitEditor, along with the editor given at
		// construction.
		InlineEditor.commitEditor(anInlineEditor);
	}

	private final InlineEditor anInlineEditor;
}
