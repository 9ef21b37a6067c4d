package unnamed;

import javax.swing.plaf.basic.BasicComboBoxEditor;

/**
 * A combo box whose typed text is edited in a LimitedTextField.
 */
public final class SelectCombo extends ConfigComboBox {
    private final LimitedTextField textField = new LimitedTextField();

    public SelectCombo() {
        setEditor(new BasicComboBoxEditor() {
            {
                editor = textField;
            }
        });
    }

    public LimitedTextField getTextField() {
        return textField;
    }
}
