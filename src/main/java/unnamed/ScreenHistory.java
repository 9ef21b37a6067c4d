/*
 * Tracks back and forward navigation between ActionContext screens, and whether the navigation
 * buttons are enabled. setScreen can push the old screen onto the back stack and clear the forward
 * stack. back and forward move the current screen to the opposite stack and return the popped one,
 * but leave currentScreen unchanged, so the returned screen becomes current only through a later
 * setScreen. Each push and pop updates the back and forward flags, and the pause and enable
 * setters recompute the stop, commit and refresh flags. setFlag fires a GuiStateEvent only when a
 * flag's value changes. Progress goes to a separate dispatcher.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class ScreenHistory
{
	private final ProgressDispatcher listeners = new ProgressDispatcher();

	private final StateEventDispatcher eventBus = new StateEventDispatcher();

	/**
	 * Null until the first setScreen.
	 */
	public ActionContext currentScreen;
	/**
	 * The newest entry is at the end; trimBack caps the stack at 10 entries.
	 */
	private final ArrayList backStack;
	private final ArrayList forwardStack;
	private int progressType;
	private int progressValue;

	/**
	 * Holds the last value fired for each ButtonState. A flag not yet in the map always fires on
	 * its first set.
	 */
	private final Map enabledStates;
	private boolean busy;
	private boolean interactive;
	private boolean historyEnabled;

	public ScreenHistory()
	{
		currentScreen = null;
		backStack = new ArrayList();
		forwardStack = new ArrayList();
		// -1 marks that no progress update has arrived yet.
		progressValue = -1;
		enabledStates = new HashMap();
		busy = false;
		interactive = true;
		historyEnabled = true;
	}

	private boolean isCurrent(final ActionContext abstractapplet)
	{
		Preconditions.requireNotNull(abstractapplet);
		return abstractapplet.equals(currentScreen);
	}

	public final boolean setScreen(final ActionContext abstractapplet, final boolean flag)
	{
		boolean flag1 = false;
		Preconditions.requireNotNull(abstractapplet);

		// Setting the screen that is already current is a no-op that returns false and leaves the
		// history alone.
		if (!isCurrent(abstractapplet))
		{
			// With flag false, or when no screen is current, the screen is replaced without
			// recording history. The forward stack is emptied one popForward at a time, so
			// forwardEnabled turns false when it runs out.
			if (flag && currentScreen != null)
			{
				pushBack(currentScreen);
				for (; forwardStack.size() > 0; popForward()) { }
			}
			currentScreen = abstractapplet;
			flag1 = true;
		}
		return flag1;
	}

	public final ActionContext back()
	{
		ActionContext abstractapplet = null;

		(new StringBuffer()).append(".backScreen() current:").append(currentScreen).append(" back:").append(backStack).append(" forward:").append(forwardStack).toString();

		if (backStack.size() > 0)
		{
			if (currentScreen != null)
			{
				pushForward(currentScreen);
			}
			// When the back stack is empty, null is returned and nothing changes.
			abstractapplet = popBack();
		}

		return abstractapplet;
	}

	public final ActionContext forward()
	{
		ActionContext abstractapplet = null;

		(new StringBuffer()).append(".forwardScreen() current:").append(currentScreen).append(" back:").append(backStack).append(" forward:").append(forwardStack).toString();

		if (forwardStack.size() > 0)
		{
			if (currentScreen != null)
			{
				pushBack(currentScreen);
			}
			abstractapplet = popForward();
		}

		return abstractapplet;
	}

	private void pushBack(final ActionContext abstractapplet)
	{
		if (!$assertionsDisabled && abstractapplet == null)
		{
			throw new AssertionError();
		}

		final int oldSize = backStack.size();

		backStack.add(abstractapplet);

		trimBack();

		// backEnabled is fired true only when the stack goes from empty to non-empty.
		if (backStack.size() > 0 && oldSize == 0)
		{
			setFlag(ButtonState.backEnabled, true);
		}
	}

	private void trimBack()
	{
		// Entries are pushed one at a time, so one removal keeps the limit: the 11th push drops
		// the oldest entry, at index 0.
		if (backStack.size() > 10)
		{
			backStack.remove(0);
		}
	}

	private ActionContext popBack()
	{
		final int oldSize = backStack.size();

		final ActionContext abstractapplet = (ActionContext) backStack.remove(oldSize - 1);

		backStack.trimToSize();

		if (backStack.size() <= 0)
		{
			setFlag(ButtonState.backEnabled, false);
		}

		return abstractapplet;
	}

	private void pushForward(final ActionContext abstractapplet)
	{
		if (!$assertionsDisabled && abstractapplet == null)
		{
			throw new AssertionError();
		}
		final int oldSize = forwardStack.size();

		// ArrayList.add returns true, so this fires only on the push into an empty stack. The
		// forward stack has no size cap.
		if (forwardStack.add(abstractapplet) && oldSize == 0)
		{
			setFlag(ButtonState.forwardEnabled, true);
		}
	}

	private ActionContext popForward()
	{
		final int oldSize = forwardStack.size();

		final ActionContext abstractapplet = (ActionContext) forwardStack.remove(oldSize - 1);

		forwardStack.trimToSize();

		if (forwardStack.size() <= 0)
		{
			setFlag(ButtonState.forwardEnabled, false);
		}

		return abstractapplet;
	}

	public final void pause()
	{
		// pause enables stop and disables commit and refresh. interactive keeps its value, whereas
		// resume forces it back to true.
		busy = true;
		updateButtons();
	}

	public final void resume()
	{
		busy = false;
		interactive = true;
		updateButtons();
	}

	public final void setInteractive(final boolean flag)
	{
		interactive = flag;
		updateButtons();
	}

	public final void setHistoryEnabled(final boolean flag)
	{
		historyEnabled = flag;
		updateButtons();
	}

	public final void updateNavigation(final boolean flag)
	{
		// setHistoryEnabled does not recompute commitReady; it is set only here.
		setFlag(ButtonState.commitReady, flag && historyEnabled);
	}

	private void updateButtons()
	{
		setFlag(ButtonState.stopEnabled, busy);
		// Example: busy false, interactive true and historyEnabled false give commit false,
		// refresh true and stop false.
		setFlag(ButtonState.commitEnabled, !busy && interactive && historyEnabled);
		setFlag(ButtonState.refreshEnabled, !busy && interactive);
	}

	private void setFlag(final ButtonState state, final boolean newValue)
	{
		// Fires on a first set or a changed value; repeating the same value stores nothing and
		// fires nothing.
		boolean fireRequired = true;

		if (enabledStates.containsKey(state))
		{
			final Boolean oldValue = (Boolean) enabledStates.get(state);

			if (oldValue.booleanValue() == newValue)
			{
				fireRequired = false;
			}
		}

		if (fireRequired)
		{
			enabledStates.put(state, newValue);
			fireFlag(state, newValue);
		}
	}

	public final synchronized void addListener(final StateListener statelistener)
	{
		eventBus.add(statelistener);
	}

	private synchronized void fireFlag(final ButtonState state, final boolean newValue)
	{
		eventBus.fire(new GuiStateEvent(this, state, newValue));
	}

	/**
	 * Fires the new progress to listeners and stores the new type and value.
	 */
	public final synchronized void updateProgress2(final int newType, final int newValue)
	{
		(new StringBuffer()).append(".updateProgress() type:").append(progressType).append("->").append(newType).append(" value:").append(progressValue).append("->").append(newValue).toString();

		// Listeners are fired before the fields are updated, so during the fire progressType and
		// progressValue still hold the previous values.
		fireProgress(newType, newValue);

		progressType = newType;
		progressValue = newValue;
	}

	public final synchronized void addProgressListener(final PortalView2 portaltabbedpanel)
	{
		listeners.add(portaltabbedpanel);
	}

	private void fireProgress(final int type, final int value)
	{
		listeners.fire(new StateEvent(this, type, value));
	}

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

	/**
	 * Taken from ScreenHistory's desiredAssertionStatus; the null checks in pushBack and
	 * pushForward run only when assertions are enabled.
	 */
	public static final boolean $assertionsDisabled = !(ScreenHistory.class$SQLController == null ? (ScreenHistory.class$SQLController = ScreenHistory.class) : ScreenHistory.class$SQLController).desiredAssertionStatus();

	public static Class class$SQLController;
}
