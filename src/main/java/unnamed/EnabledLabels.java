package unnamed;

/**
 * The texts of a yes/no column: fixed ones, or those RwprEnableTexts gives for each row.
 */
public final class EnabledLabels implements CellEditor {
    public final String disabledText;
    public final String enabledText;
    public final RwprEnableTexts texts;

    public EnabledLabels(String disabledText, String enabledText) {
        this.disabledText = disabledText;
        this.enabledText = enabledText;
        this.texts = null;
    }

    public EnabledLabels(RwprEnableTexts texts) {
        this.disabledText = null;
        this.enabledText = null;
        this.texts = texts;
    }
}
