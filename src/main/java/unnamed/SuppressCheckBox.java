package unnamed;

import javax.swing.JCheckBox;

/**
 * A check box named by its caption.
 */
public final class SuppressCheckBox extends JCheckBox {

    public final void setCaption(String caption) {
        setText(caption);
    }

    public final void setMnemonicKey(char key) {
        setMnemonic(key);
    }

    public final boolean isChecked() {
        return isSelected();
    }
}
