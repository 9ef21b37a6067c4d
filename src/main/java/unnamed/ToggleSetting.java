package unnamed;

/**
 * A model for a toggle on/off setting.
 */
public final class ToggleSetting extends StatefulTableModel {

	/**
	 * The enabled state, which is off by default.
	 */
	public boolean enabled = false;

	/// PUBLIC INTERFACE ///

	/**
	 * Instantiate with the given context.
	 */
	public ToggleSetting(ViewContext context) {
		super(context);
	}

	/**
	 * Return the current enabled state.
	 */
	public final boolean isEnabled() {
		return enabled;
	}

	/**
	 * Set the enabled state.
	 */
	public final void setEnabled(boolean newEnabled) {
		// Notifies only on an actual change. Writing the public field directly skips the
		// notification.
		if (enabled != newEnabled) {
			enabled = newEnabled;

			// Update the user interface
			boolean accepted = true;
			notifyChanged(accepted);
		}
	}
}
