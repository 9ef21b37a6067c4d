package unnamed;

/**
 * Restart and reset both just reschedule. A stop command leaves the module as it is.
 */
public class RestartableModule extends ModuleBase {

	/**
	 * Instantiate.
	 */
	public RestartableModule(String name) {
		super(name);
	}

	/**
	 * Reschedule the module.
	 */
	public final void onRestart() {
		reschedule();
	}

	/**
	 * Reschedule the module.
	 */
	public final void onReset() {
		reschedule();
	}

	/**
	 * Ignore the stop command.
	 */
	public final void onStop() {
	}
}
