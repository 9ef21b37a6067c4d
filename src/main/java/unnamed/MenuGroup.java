package unnamed;

import javax.swing.JMenu;

public final class MenuGroup extends JMenu {

    public MenuGroup(String text, char mnemonic) {
        super(text);
        setMnemonic(mnemonic);
    }
}
