package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Tracks two separate states. Whether the module runs depends on running, suspended and
 * forceRunning. Whether it is open depends on opened, with paired onOpen and onClose calls.
 * startBlocked records a close caused by a hold, so that resume can reopen the module.
 */
public abstract class ActivatableModule extends AbstractModule implements ModuleControl, ModuleListener {

	private boolean running = false; // Whether or not the module is running.
	/**
	 * Starts suspended and not running, so shouldRun is false until tryStart runs or forceRunning
	 * is set.
	 */
	private boolean suspended = true; // Whether or not the module is suspended.
	public boolean opened = false; // Whether or not the module is open.
	public int rate = 0; // The poll rate of the module
	private final List names = new ArrayList(); // Names to dispatch notifications for.
	public boolean enabled = false; // Whether or not the module is enabled.
	public boolean forceRunning = false; // Whether to force the module to always run.
	public boolean immediate = false; // Whether or not to take immediate action.
	private boolean startBlocked = false; // Whether or not the module was closed by a hold.

	/**
	 * Built in the field initializer, so it holds this before the constructor body runs.
	 */
	public ReceivableItem receiver = new AlarmListener(
	                                         this);

	/**
	 * Instantiate.
	 */
	public ActivatableModule(ViewContext newContext) {
		super(newContext);

		// Register for context state changes.
		addStateListener(
		        new StateCallbacks(
		                this));
	}

	/**
	 * Return whether or not the module should run: it is running and not
	 * suspended, or it is forced to run.
	 */
	public final synchronized boolean shouldRun() {
		// forceRunning overrides both running and suspended.
		return (running && !suspended) || forceRunning;
	}

	/**
	 * Enable or disable the module with immediate action.
	 */
	public synchronized void setEnabled(boolean newEnabled) {
		applyState(newEnabled, true);
	}

	/**
	 * Update the state and fire all listeners.
	 */
	public final synchronized void applyState(boolean newEnabled, boolean newImmediate) {
		// Acts only when either flag differs, so repeating the same values fires nothing.
		// onEnabledChanged and refresh run while this monitor is held.
		if (newEnabled != this.enabled || immediate != newImmediate) {
			// Update the setting and fire listeners.
			enabled = newEnabled;
			immediate = newImmediate;

			// Handle the state change.
			onEnabledChanged(enabled);

			// Update the state of the module.
			refresh();
		}
	}

	/**
	 * Poll the module.
	 */
	public void poll() {
		// With immediate set, running is cleared on every poll. The prepare and dispatch below
		// then run only when forceRunning is set.
		if (immediate) {
			// Clear the running state first.
			clearRunning();
		}
		if (shouldRun()) {
			// Initialise all parameters and fields.
			prepare();

			// Notify listeners, dispatch commands if needed.
			dispatch();
		}

		// Open the module if allowed, otherwise attempt to start it.
		if (canOpen()) {
			// Open the module.
			openModule();
		} else {
			// Attempt to start the module.
			tryStart();
		}
	}

	/**
	 * Clear the running state.
	 */
	public void onDetached() {
		clearRunning();
	}

	/**
	 * Detach the module and close it.
	 */
	public final void halt() {
		// Detach the module.
		detachAll();

		// Close the module.
		closeModule();
	}

	/**
	 * Suspend the module unless it is enabled.
	 */
	public final void wake() {
		// If the module is enabled, leave it running.
		if (enabled)
			return;

		// Only a disabled module is suspended. refresh and onWake run outside the lock.
		synchronized (this) {
			// Mark the module as suspended.
			suspended = true;
		}

		// Update the state of the module.
		refresh();

		// Notify that the module has been woken.
		onWake();
	}

	/**
	 * Try to start the module.
	 */
	private void tryStart() {
		// Start the module if it's not already running.
		boolean start;

		synchronized (this) {
			start = !shouldRun();
		}
		// Starts only when shouldRun is false. A module that is already running is left alone.
		if (start) {
			synchronized (this) {
				// Start/resume the module.
				running = true;
				// Clearing suspended as well makes shouldRun true for later polls.
				suspended = false;
			}

			// Close the module if it is enabled.
			if (enabled) {
				// An enabled module is closed on start and is not reopened here. Opening happens
				// in poll or on resume.
				closeModule();
			}

			// Start the module.
			prepare();

			// Update the state of the module.
			refresh();
		}
	}

	/**
	 * Initialise the module for activation.
	 */
	public final void prepare() {
		// Reset all user data.
		resetState();

		// Reset other internal data.
		initialize();
	}

	/**
	 * Update the state of the module.
	 */
	public void refresh() {
		// Notify listeners, dispatch commands if needed.
		dispatch();
	}

	/**
	 * Try to start the module.
	 */
	public final void requestStart() {
		tryStart();
	}

	/**
	 * Reset the module.
	 */
	public final void resetModule() {
		// Clear the running state.
		clearRunning();

		// Reset the module.
		prepare();

		// Update the state of the module.
		refresh();
	}

	/**
	 * Clear the running state without affecting the suspended state.
	 */
	public final void clearRunning() {
		synchronized (this) {
			running = false;
		}
	}

	/**
	 * Set the poll rate of the module; negative rates are rejected.
	 */
	public final void setRate(int rate) {
		// Zero is accepted, and only negative rates throw. The field is set under the lock, while
		// applyRate runs outside it.
		if (rate > 0 || rate == 0) {
			synchronized (this) {
				this.rate = rate;
			}

			applyRate(rate);
		} else {
			throw new InvalidDurationException("rate invalid");
		}
	}

	/**
	 * Add a device name to dispatch notifications for.
	 */
	public final synchronized void addName(String name) {
		// Duplicate names are kept, and each entry yields its own notification.
		names.add(name);
	}

	/**
	 * Return the names that notifications are dispatched for.
	 */
	public final synchronized String[] getNames() {
		// Copy the names into an array.
		String[] array = new String[names.size()];

		// Copied under the lock, so the caller gets a snapshot that later addName calls do not
		// change.
		for (int i = 0; i < names.size(); i++)
			array[i] = (String)names.get(i);

		return array;
	}

	/**
	 * Return whether the module may be opened when polled.
	 */
	public boolean canOpen() {
		// The default is true, so poll opens the module. A subclass that returns false makes poll
		// call tryStart instead.
		return true;
	}

	/**
	 * Called when the module is opened.
	 */
	public void onOpen() {}

	/**
	 * Called when the module is closed.
	 */
	public void onClose() {}

	/**
	 * Return whether or not the module is open.
	 */
	public final synchronized boolean isOpened() {
		return opened;
	}

	/**
	 * Apply a poll rate to the module.
	 */
	public void applyRate(int rate) {}

	/**
	 * Signal to the listener that the module has been woken.
	 */
	public void onWake() {}

	/**
	 * Signal to the listener that the module has been enabled.
	 */
	public void onEnabledChanged(boolean enabled) {}

	/**
	 * Open the module.
	 */
	private void openModule() {
		// Guarded so that onOpen runs only once until the next close. startBlocked is cleared only
		// when an open actually happens.
		if (!opened) {
			// Clear the start blocked state.
			startBlocked = false;

			synchronized (this) {
				// Mark the module as open.
				opened = true;
			}

			// Run the module.
			onOpen();
		}
	}

	/**
	 * Close the module.
	 */
	private void closeModule() {
		// onClose runs before opened is cleared, and does not run at all when the module is
		// already closed.
		if (opened) {
			// Stop the module.
			onClose();

			synchronized (this) {
				// Mark the module as closed.
				opened = false;
			}
		}
	}

	/**
	 * Dispatch a single state notification.
	 */
	private void dispatchOne() {
		// Dispatch the notification.
		notifyState();
	}

	/**
	 * Dispatch a notification for each name, or a single one if there are no names.
	 */
	private void dispatch() {
		// Dispatch names if set, otherwise dispatch the direct module notification.
		boolean namesSet;

		synchronized (this) {
			namesSet = names.size() > 0;
		}

		// Dispatch all of the named devices.
		if (namesSet) {
			// Each listed name, duplicates included, triggers one notifyState call.
			for (Object name : getNames()) {
				dispatchOne();
			}
		} else {
			// Dispatch a single notification.
			dispatchOne();
		}
	}

	/**
	 * Close and reopen the module.
	 */
	public final void restart() {
		// Close the module.
		onClose();

		// Open the module again.
		onOpen();
	}

	///////////////////////////////////////////////////////////////////////////
	// PRIVATE INTERFACES

	/**
	 * Listener to receive bus alarm notifications.
	 */
	public static final class AlarmListener implements ReceivableItem {

		/**
		 * Instantiate with the specified module.
		 */
		private AlarmListener(ActivatableModule newModule) {
			module = newModule;
		}

		/**
		 * Handle the change.
		 */
		public final void handleError(Transaction manager, Bus2 bus) {
			// Only transaction id 71 raises the alarm. Other transactions are ignored.
			if (manager.transactionId == 71) {
				// Alarm the module.
				String[] strings = new String[]{
					"Module is not responding."
				};
				int poll = AlarmFactory.create     (true,
				                                  bus.toString(),
				                                  Arrays.asList(strings));

				// The value returned by AlarmFactory.create becomes the poll rate. A negative
				// value makes setRate throw InvalidDurationException before notifyAlarm runs.
				module.setRate(poll);
				module.notifyAlarm();
			}
		}

		/// INSTANCE DATA ///

		// The module owning the listener.
		private final ActivatableModule module;
	}

	/**
	 * Listener for context state changes.
	 */
	public static final class StateCallbacks implements HoldListener {

		/**
		 * Instantiate with the specified module.
		 */
		private StateCallbacks(ActivatableModule newModule) {
			module = newModule;
		}

		/**
		 * Suspend by closing the module.
		 */
		public final void onHold() {
			// Only the first hold closes the module. Further holds do nothing until an open or a
			// release clears the flag.
			if (!module.startBlocked) {
				// Suspend the module.
				module.startBlocked = true;
				module.closeModule();
			}
		}

		/**
		 * Reopen the module if it was closed by a hold.
		 */
		public final void onResume() {
			// Reopens only a module that a hold closed.
			if (module.startBlocked) {
				// Open the module.
				module.openModule();
			}
		}

		/**
		 * Release the hold and close the module.
		 */
		public final void onRelease() {
			if (module.startBlocked) {
				// Clear the hold and close the module.
				module.startBlocked = false;
				// The close does nothing if the hold already closed the module. onDeactivated runs
				// only when a hold was pending.
				module.closeModule();

				// Deactivate the module.
				module.onDeactivated();
			}
		}

		/// INSTANCE DATA ///

		// The module owning the listener.
		private final ActivatableModule module;
	}
}
