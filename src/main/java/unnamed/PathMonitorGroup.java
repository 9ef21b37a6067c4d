/*
 * Tracks a set of physical components by giving each one its own RadioLink, which polls two
 * integer values from the component's address and turns the answer into a software load state and
 * a progress index on the tracker. resetState reconciles the map of links with getComponents(). It
 * stops and drops links for departed components and creates links for new ones with the group's
 * current fastMode and retryCount. start, stop and the two settings methods pass through to every
 * link in the map. Every poll result or error ends with markReceived and then fireChanged on the
 * group.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class PathMonitorGroup extends ComponentStatusTracker {
	/**
	 * Maps each PhysicalComponent to the RadioLink that polls it.
	 */
	private Map entries = new HashMap();
	private Bus settings;
	private CommandKey context;

	public PathMonitorGroup(String title, Bus settings, CommandKey context, Callbacks callbacks, ViewContext viewContext) {
		super(callbacks, viewContext);
		this.settings = settings;
		this.context = context;
	}

	public final void onProgress(int level) {
		// every entry takes the tracker's current retry count, not the argument
		Iterator entryIter = entries.values().iterator();
		while (entryIter.hasNext()) {
			RadioLink entry = (RadioLink) entryIter.next();
			entry.setRetryCount(retryCount);
		}
	}

	public final void applyVisibility(boolean visible) {
		Iterator iter = entries.values().iterator();
		while (iter.hasNext()) {
			RadioLink entry = (RadioLink) iter.next();
			// Copies the tracker's fastMode into every existing link; links created later take it
			// in checkComponentKnown.
			entry.fastMode = fastMode;
		}
	}
	
	public final void start() {
		Iterator iter = entries.values().iterator();
		while (iter.hasNext()) {
			RadioLink entry = (RadioLink) iter.next();
			entry.start();
		}
	}

	public final void stop() {
		Iterator iter = entries.values().iterator();
		while (iter.hasNext()) {
			RadioLink entry = (RadioLink) iter.next();
			entry.stop();
		}
	}

	public final void resetState() {
		clearStatuses();
		PhysicalComponent[] allComponent = getComponents();
		// Components the tracker now reports. After the steps below, this set holds only the ones
		// that have no link yet.
		Set newComps = new HashSet(Arrays.asList(allComponent));
		Iterator oldIter = entries.entrySet().iterator();
		while (oldIter.hasNext()) {
			Map.Entry old = (Map.Entry) oldIter.next();
			// Links whose component is gone are stopped before their map entries are removed
			// below.
			if (!newComps.contains(old.getKey())) {
				((RadioLink) old.getValue()).stop();
			}
		}
		// keySet is a live view of the map, so retainAll drops the stale entries from the map
		// itself. Removing the remaining keys from newComps then leaves only components that still
		// need a link.
		Set deltaComps = entries.keySet();
		deltaComps.retainAll(newComps);
		newComps.removeAll(deltaComps);
		Set addedComps = newComps;
		Iterator iter = addedComps.iterator();
		while (iter.hasNext()) {
			PhysicalComponent physicalcomponent = (PhysicalComponent) iter.next();
			// The new link is configured but not started here.
			RadioLink entry = checkComponentKnown(physicalcomponent);
			entries.put(physicalcomponent, entry);
		}

		super.resetState();
	}

	private RadioLink checkComponentKnown(PhysicalComponent component) {
		// One callback serves as both the request encoder and the receiver of results.
		EntryCallback callback = new EntryCallback(component);
		final RadioLink entry = new RadioLink(callback, callback, settings, context);
		entry.fastMode = fastMode;
		entry.setRetryCount(retryCount);
		return entry;
	}

	private final class EntryCallback implements Encodable, ReceivableItem {

		private PhysicalComponent component;

		public EntryCallback(PhysicalComponent component) {
			this.component = component;
		}

		/**
		 * This order fixes the order of values in decode: 373 lands in values[0] and 372 in
		 * values[1].
		 */
		public void encode(Transaction transaction) {
			ConstantPool constantPool = ConstantPool.forAddress(component.getLocation().address, true);
			transaction.add(new IntegerObject(constantPool, 373, 0));
			transaction.add(new IntegerObject(constantPool, 372, 0));
		}

		public void decode(Object values[]) {
			int linkLevel = ((IntegerObject) values[0]).value;
			int progress = ((IntegerObject) values[1]).value;
			applyState(component, progress, linkLevel);
			updateGroup(PathMonitorGroup.this);
			refreshGroup(PathMonitorGroup.this);
		}

		/**
		 * Maps a raw status code to a load state, and a code that fromMibStatus rejects becomes
		 * unknownFailure. The progress value is kept only while transferring or activating;
		 * otherwise the index is set to -1. The state is applied last in both cases.
		 */
		private void applyState(PhysicalComponent component, int value, int statusCode) {
			SoftwareLoadState loadstate;

			try {
				loadstate = SoftwareLoadState.fromMibStatus(statusCode);
			} catch (IllegalArgumentException e) {
				loadstate = SoftwareLoadState.unknownFailure;
			}

			if (loadstate == SoftwareLoadState.transferring
					|| loadstate == SoftwareLoadState.activating) {
				applyEntryLevel(PathMonitorGroup.this, component, value);
			} else {
				applyEntryValue(PathMonitorGroup.this, component, -1);
			}
			applyEntryState(PathMonitorGroup.this, component, loadstate);
		}

		public void handleError(Transaction transaction, Bus2 request) {
			Object values[] = transaction.toArray();
			// A status of 32 in either slot marks the component as managed by the terminal. Both
			// slots at 0 means the values are usable, and they are handled as in decode, level
			// first. Any other mix marks the unit unreachable. The first and last cases set the
			// index to -1.
			if (transaction.getStatuses()[0] == 32 || transaction.getStatuses()[1] == 32) {
				applyEntryIndex(PathMonitorGroup.this, component, -1);
				applyEntryMode(PathMonitorGroup.this, component, SoftwareLoadState.managedByTerminal);
			} else if (transaction.getStatuses()[0] == 0 && transaction.getStatuses()[1] == 0) {
				int level = ((IntegerObject) values[0]).value;
				int status = ((IntegerObject) values[1]).value;
				applyState(component, status, level);
			} else {
				applyEntryOffset(PathMonitorGroup.this, component, -1);
				applyEntryKind(PathMonitorGroup.this, component, SoftwareLoadState.unitUnreachable);
			}
			// Like decode, this ends by marking data received and notifying listeners.
			updateGroupNow(PathMonitorGroup.this);
			refreshGroupNow(PathMonitorGroup.this);
		}
	}

	public static void updateGroup(PathMonitorGroup group) {
		group.markReceived();
	}

	public static void refreshGroup(PathMonitorGroup group) {
		group.fireChanged();
	}

	/**
	 * The applyEntry helpers differ only by name: those taking an int set the component's index,
	 * and those taking a state set its status.
	 */
	public static void applyEntryLevel(PathMonitorGroup group, PhysicalComponent component, int value) {
		group.setIndex(component, value);
	}

	public static void applyEntryValue(PathMonitorGroup group, PhysicalComponent component, int value) {
		group.setIndex(component, value);
	}

	public static void applyEntryState(PathMonitorGroup group, PhysicalComponent component, SoftwareLoadState state) {
		group.setStatus(component, state);
	}

	public static void applyEntryMode(PathMonitorGroup group, PhysicalComponent component, SoftwareLoadState state) {
		group.setStatus(component, state);
	}

	public static void applyEntryIndex(PathMonitorGroup group, PhysicalComponent component, int index) {
		group.setIndex(component, index);
	}

	public static void applyEntryOffset(PathMonitorGroup group, PhysicalComponent component, int index) {
		group.setIndex(component, index);
	}

	public static void applyEntryKind(PathMonitorGroup group, PhysicalComponent component, SoftwareLoadState state) {
		group.setStatus(component, state);
	}

	/**
	 * Same as updateGroup and refreshGroup; the error path uses these two.
	 */
	public static void updateGroupNow(PathMonitorGroup group) {
		group.markReceived();
	}

	public static void refreshGroupNow(PathMonitorGroup group) {
		group.fireChanged();
	}
}
