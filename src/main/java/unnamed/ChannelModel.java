/*
 * Holds the per-port settings shown in one table row each, plus a connected flag that lives in a
 * shared ToggleSetting. Each per-port setter compares the current value and calls
 * notifyChanged(true) only when something is stored. Bulk setters fire one notification for the
 * whole pass. Events from the observed setting come back through onChange and are passed on with
 * notifyChanged(false). The channel array must be supplied with setChannels before any indexed
 * accessor is called; until then every such call throws NullPointerException.
 */
package unnamed;

/**
 * Table model over an array of port entries. Each setter fires notifyChanged(true) only when
 * the stored value actually differs, so a repeated edit raises no event.
 */
public final class ChannelModel extends StatefulTableModel {
    /**
     * Backing rows; index i is table row i. Every indexed accessor reads it directly, so an index
     * outside 0..length-1 throws ArrayIndexOutOfBoundsException.
     */
    public EthernetPortEntry[] channels;
    /**
     * Shared setting that holds the connected state; it is observed so its changes reach onChange.
     */
    private ToggleSetting setting;
    public int width;
    public PriorityMode[] columns;
    public boolean locked;
    /**
     * Cached at class load; onChange checks its event source only when assertions are
     * enabled.
     */
    public static final boolean assertionsDisabled = !(ChannelModel.cachedClass == null ? (ChannelModel.cachedClass = ChannelModel.class) : ChannelModel.cachedClass).desiredAssertionStatus();
    public static Class cachedClass;

    /**
     * Sets defaults (width 96, unlocked) and rejects a null setting before it is stored. It then
     * registers to observe the setting and declares it a dependency. The channels stay unset.
     */
    public ChannelModel(ViewContext context, ToggleSetting model) {
        super(context);
        this.width = 96;
        this.locked = false;
        Preconditions.requireNotNull(model);
        this.setting = model;
        observe((Observable) this.setting);
        addDependency((Displayable) this.setting, true);
    }

    /**
     * Row count is the array length; it throws NullPointerException before setChannels has been
     * called.
     */
    public final int getChannelCount() {
        return this.channels.length;
    }

    public final String getName(int index) {
        return this.channels[index].label;
    }

    public final void setName(int index, String name) {
        // Names longer than EthernetPortEntry.getDefaultLength() are rejected before anything is
        // compared. A null name fails here with NullPointerException.
        if (name.length() > EthernetPortEntry.getDefaultLength()) {
            throw new InvalidSettingException();
        }
        // Equal text, by equals, leaves the entry untouched and raises no event.
        if (!this.getName(index).equals(name)) {
            this.channels[index].setLabel(name);
            this.notifyChanged(true);
        }
    }

    private StpPortState getMode(int index) {
        return this.channels[index].duplexMode;
    }

    private void setMode(int index, StpPortState mode) {
        if (mode == null) {
            throw new NullPointerException();
        }
        // Compared with equals against the stored mode, so setting the same state twice raises one
        // event at most.
        if (!this.getMode(index).equals(mode)) {
            this.channels[index].setDuplexMode(mode);
            this.notifyChanged(true);
        }
    }

    private boolean isActive(int index) {
        // Only mode codes 1, 2 and 3 count as active. A port at code 2 is active, and ports at
        // codes 0 or 4 are not.
        if (this.channels[index].duplexMode.code > 0 && this.channels[index].duplexMode.code < 4) {
            return true;
        }
        return false;
    }

    public final void setActive(int index, boolean active) {
        // Acts only when the active flag would flip. A port already at code 2 stays at code 2 on
        // setActive(true) and is not forced to FORWARDING.
        if (this.isActive(index) != active) {
            this.setMode(index, active ? StpPortState.FORWARDING : StpPortState.DISABLED);
        }
    }

    private DuplexMode getKind(int index) {
        return this.channels[index].linkType;
    }

    public final void setKind(int index, DuplexMode kind) {
        if (kind == null) {
            throw new NullPointerException();
        }
        // Equality is by label, not identity, so a different object with the same label is not
        // stored and raises no event. setTemplate and setFormat below follow the same rule.
        if (!this.getKind(index).label.equals(kind.label)) {
            this.channels[index].setLinkType(kind);
            this.notifyChanged(true);
        }
    }

    private EthernetPortSpeed2 getTemplate(int index) {
        return this.channels[index].autoNegotiation;
    }

    public final void setTemplate(int index, EthernetPortSpeed2 template) {
        if (template == null) {
            throw new NullPointerException();
        }
        if (!this.getTemplate(index).label.equals(template.label)) {
            this.channels[index].setAutoNegotiation(template);
            this.notifyChanged(true);
        }
    }

    private FlowControlMode getFormat(int index) {
        return this.channels[index].flowControl;
    }

    public final void setFormat(int index, final FlowControlMode format) {
        if (format == null) {
            throw new NullPointerException();
        }
        if (!this.getFormat(index).label.equals(format.label)) {
            this.channels[index].setFlowControl(format);
            this.notifyChanged(true);
        }
    }

    public final boolean isEnabled(int index) {
        return this.channels[index].enabled;
    }

    public final void setEnabled(int index, boolean enabled) {
        if (this.isEnabled(index) != enabled) {
            this.channels[index].enabled = enabled;
            this.notifyChanged(true);
        }
    }

    /**
     * Updates every row but notifies once at the end, and only if at least one row changed. An
     * empty array raises nothing.
     */
    public final void setAllEnabled(boolean enabled) {
        final int selector = this.getChannelCount();
        boolean changed = false;
        for (int slot = 0; slot < selector; ++slot) {
            if (this.isEnabled(slot) != enabled) {
                this.channels[slot].enabled = enabled;
                changed = true;
            }
        }
        if (changed) {
            this.notifyChanged(true);
        }
    }

    public final PriorityMode getBinding(int index) {
        return this.channels[index].connectorType;
    }

    public final void setAllBindings(PriorityMode binding) {
        if (binding == null) {
            throw new NullPointerException();
        }
        final int index = this.getChannelCount();
        boolean changed = false;
        for (int selector = 0; selector < index; ++selector) {
            // Compared by reference, unlike the label comparisons used for kind, template and
            // format.
            if (this.getBinding(selector) != binding) {
                this.channels[selector].setConnectorType(binding);
                changed = true;
            }
        }
        if (changed) {
            this.notifyChanged(true);
        }
    }

    private PriorityEntry getStyle(int index) {
        return this.channels[index].portMode;
    }

    /**
     * No null check here, so null is stored like any other style. Comparison is by reference.
     */
    public final void setStyle(int index, final PriorityEntry style) {
        if (this.getStyle(index) != style) {
            this.channels[index].portMode = style;
            this.notifyChanged(true);
        }
    }

    public final int getLevel(int index) {
        return this.channels[index].speed;
    }

    /**
     * Same single-notification pass as setAllEnabled, applied to each row's speed.
     */
    public final void setAllLevels(int level) {
        final int selector = this.getChannelCount();
        boolean changed = false;
        for (int slot = 0; slot < selector; ++slot) {
            if (this.getLevel(slot) != level) {
                this.channels[slot].setSpeed(level);
                changed = true;
            }
        }
        if (changed) {
            this.notifyChanged(true);
        }
    }

    /**
     * Returns the live array. Edits made through it bypass the change checks and raise no event.
     */
    public final EthernetPortEntry[] getChannels() {
        return this.channels;
    }

    /**
     * Stores the array as given and raises no event, so callers must refresh views themselves.
     */
    public final void setChannels(final EthernetPortEntry[] channels) {
        this.channels = channels;
    }

    /**
     * Connected state is read from and written to the shared setting, not the channel rows.
     */
    public final boolean isConnected() {
        return this.setting.enabled;
    }

    public final void setConnected(final boolean connected) {
        this.setting.setEnabled(connected);
    }

    /**
     * With assertions on, any event whose source is not the observed setting throws
     * AssertionError.
     */
    public final void onChange(final ChangeEvent2 event) {
        if (!ChannelModel.assertionsDisabled && event.getSource() != this.setting) {
            throw new AssertionError();
        }
        // The false flag separates setting-driven refreshes from the true passed by row edits.
        this.notifyChanged(false);
    }

    public final void setWidth(final int width) {
        this.width = width;
    }

    public final void setColumns(final PriorityMode[] columns) {
        this.columns = columns;
    }

    public final void setLocked(final boolean locked) {
        this.locked = locked;
    }

    public final boolean isLocked() {
        return this.locked;
    }

    public final int getLimit(final int index) {
        return this.channels[index].vlanId;
    }

    public final void setLimit(final int index, final int limit) {
        // The entry's setter reports whether it changed anything, and that result decides the
        // notification. setOffset, setFilter and setGain work the same way.
        this.refreshIfChanged(this.channels[index].setVlanId(limit));
    }

    public final int getOffset(final int index) {
        return this.channels[index].priority;
    }

    public final void setOffset(final int index, final int offset) {
        this.refreshIfChanged(this.channels[index].setPriority(offset));
    }

    public final VlanMode getFilter(final int index) {
        return this.channels[index].kind;
    }

    private void setFilter(final int index, final VlanMode filter) {
        this.refreshIfChanged(this.channels[index].setKind(filter));
    }

    public final VlanClass getGain(final int index) {
        return this.channels[index].klass;
    }

    private void setGain(final int index, final VlanClass gain) {
        this.refreshIfChanged(this.channels[index].setClass(gain));
    }

    /**
     * Shared tail for the setters that get a changed flag back from the entry.
     */
    private void refreshIfChanged(final boolean changed) {
        if (changed) {
            this.notifyChanged(true);
        }
    }

    /**
     * Copies the filter and gain of src into row dst. Each copy may call notifyChanged(true)
     * between the two batch-update calls.
     */
    public final void copyChannel(final int dst, final EthernetPortEntry src) {
        this.setBatchUpdate(true);
        this.setFilter(dst, src.kind);
        this.setGain(dst, src.klass);
        this.setBatchUpdate(false);
    }

    // Resolves a class by name, rethrowing any failure unchecked.
    public static Class classForName(String name) {
        try {
            try {
                return Class.forName(name);
            } catch (ClassNotFoundException e) {
                // A missing class becomes a NoClassDefFoundError with the original exception kept
                // as its cause.
                throw new NoClassDefFoundError().initCause(e);
            }
        } catch (Throwable undeclared) {
            // Any throwable, checked or not, leaves through rethrow without being declared.
            throw rethrow(undeclared);
        }
    }

    /**
     * The unchecked cast to T lets a checked throwable escape undeclared. It never returns
     * normally; the RuntimeException return type only lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
