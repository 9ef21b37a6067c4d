/*
 * A Swing check box whose painting and enabled state are handed to a WidgetPainter. It
 * re-publishes every action event as a HistoryEvent to the HistoryListener entries kept in the
 * component's listenerList.
 */
package unnamed;

import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

public final class CheckBoxWidget extends JCheckBox implements Paintable
{
	private WidgetPainter painter;

	public CheckBoxWidget()
	{
		painter = null;
		addActionListener(new ActionListener()
		{
			public final void actionPerformed(final ActionEvent actionevent)
			{
				fireAction();
			}
		});

		painter = new WidgetPainter(this, 0);
	}

	public final void setEnabled(final boolean flag)
	{
		// Only the painter is told; the Swing enabled state changes only through setEnabledState.
		painter.setEnabled(flag);
	}

	public final void setEnabledState(final boolean flag)
	{
		super.setEnabled(flag);
	}

	public final void paint(final Graphics graphics)
	{
		painter.paint(graphics);
	}

	public final void paintBase(final Graphics graphics)
	{
		super.paint(graphics);
	}

	public final synchronized void addSelectionListener(final HistoryListener netelementitemlistener)
	{
		// The listener type key is set to HistoryListener.class on first use; add and fire must
		// use the same key for listeners to be found.
		listenerList.add(CheckBoxWidget.class$NetElementItemListener == null ? (CheckBoxWidget.class$NetElementItemListener = HistoryListener.class) : CheckBoxWidget.class$NetElementItemListener, netelementitemlistener);
	}

	public final void fireAction()
	{
		final Object aobj[] = listenerList.getListenerList();
		final HistoryEvent netelementitemevent = new HistoryEvent(this);
		// listenerList holds (type, listener) pairs. Stepping backwards by two from the end
		// notifies listeners in reverse order of registration, and skips entries with any other
		// type.
		for (int i = aobj.length - 2; i >= 0; i -= 2)
		{
			if (aobj[i] == (CheckBoxWidget.class$NetElementItemListener == null ? (CheckBoxWidget.class$NetElementItemListener = HistoryListener.class) : CheckBoxWidget.class$NetElementItemListener))
			{
				((HistoryListener) aobj[i + 1]).changed(netelementitemevent);
			}
		}

	}

	/**
	 * Wraps ClassNotFoundException in a NoClassDefFoundError that keeps it as the cause.
	 */
	private static Class classForName(final String classname)
	{
		try
		{
			return Class.forName(classname);
		}
		catch (final ClassNotFoundException classnotfoundexception)
		{
			throw (NoClassDefFoundError) (new NoClassDefFoundError()).initCause(classnotfoundexception);
		}
	}

	public static Class class$NetElementItemListener;
}
