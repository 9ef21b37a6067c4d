package unnamed;

/**
 * The text of an RWPR Enable cell: whether RWPR is on, or why the row cannot be changed.
 */
public final class RwprEnableTexts {
    private final PortSettingsPanel panel;

    public RwprEnableTexts(PortSettingsPanel panel) {
        this.panel = panel;
    }

    public String getText(int row, boolean enabled) {
        return PortSettingsPanel.describeEditability(panel, row, enabled, panel.isEditable(row));
    }
}
