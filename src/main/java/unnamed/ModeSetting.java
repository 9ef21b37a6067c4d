package unnamed;

public final class ModeSetting extends StatefulTableModel implements ModeProvider {
    /**
     * Starts at -1, so setMode(-1) before any other call sends no notification.
     */
    public int mode = -1;
    public NpcClockSource kind;
    public boolean enabledFlag;

    public ModeSetting(final ViewContext context) {
        super(context);

        this.kind = NpcClockSource.NONE;
        this.enabledFlag = false;
        this.autoRefresh = false;
    }

    public final int getMode() {
        return this.mode;
    }

    /**
     * Mode and kind changes call notifyChanged(true). The enabled flag calls notifyChanged(false).
     * Each setter notifies only on an actual change.
     */
    public final void setMode(final int mode) {
        if (this.mode != mode) {
            this.mode = mode;

            this.notifyChanged(true);
        }
    }

    public final NpcClockSource getKind() {
        return this.kind;
    }

    public final void setKind(final NpcClockSource kind) {
        if (kind == null) {
            throw new NullPointerException();
        }

        if (this.kind != kind) {
            this.kind = kind;
            this.notifyChanged(true);
        }
    }

    /**
     * Updates enabledFlag only; the inherited autoRefresh set in the constructor is not touched
     * here.
     */
    public final void setEnabled(final boolean enabled) {
        if (this.enabledFlag != enabled) {
            this.enabledFlag = enabled;
            this.notifyChanged(false);
        }
    }

}
