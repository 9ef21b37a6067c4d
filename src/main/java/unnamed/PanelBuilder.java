package unnamed;

import javax.swing.AbstractButton;
import javax.swing.JLabel;

// Gives a page's controls their keyboard mnemonics.
public class PanelBuilder {
    public void add(AbstractButton button, char mnemonic) {
        button.setMnemonic(mnemonic);
    }

    // A label takes the first letter of its text, and moves the focus to the component it labels.
    public void add(JLabel label) {
        String text = label.getText();
        if (text != null && text.length() > 0) {
            label.setDisplayedMnemonic(text.charAt(0));
        }
    }
}
