/*
 * Maps keys to ProtectionCells; registering a key again replaces its cell, and unknown keys return
 * null.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class HandlerRegistry {

	private Map entries = new HashMap();

	public void register(Describable key, ProtectionCell view) {
		entries.put(key, view);
	}

	public ProtectionCell lookup(Describable key) {
		return (ProtectionCell) entries.get(key);
	}
}
