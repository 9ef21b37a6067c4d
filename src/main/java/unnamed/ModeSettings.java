/*
 * Holds a clock source and a level for a view and sets dirty whenever either one actually changes.
 * setMode refuses NONE, so NONE appears only as the starting value. refresh notifies listeners
 * before marking the data received, and closing the view deactivates the panel.
 */
package unnamed;

public class ModeSettings extends AbstractStatePanel implements ViewPart {

	public boolean dirty = false;

	public NpcClockSource mode = NpcClockSource.NONE;

	public int level = 0;

	public ModeSettings(ViewContext viewContext) {
		super(viewContext);
	}

	public final void setMode(NpcClockSource npcClockSrc) {
		Preconditions.requireNotNull(npcClockSrc);
		if (npcClockSrc == NpcClockSource.NONE)
			throw new IllegalArgumentException();
		if (!npcClockSrc.equals(mode)) {
			mode = npcClockSrc;
			dirty = true;
		}
	}

	public final void setLevel(int levelType) {
		if (level != levelType) {
			level = levelType;
			dirty = true;
		}
	}

	public void refresh() {
		fireChanged();
		markReceived();
	}
	
	public void onShow() {}
    
    public void onSelect(int channel) {}

	public void onClose() {
		deactivate();
	}
    
    public void setActive(boolean flag) {}

}
