package unnamed;

import javax.swing.JTextArea;

// A read-only, word-wrapped paragraph that describes a section of a panel.
public final class SectionDescription extends JTextArea {
    public SectionDescription() {
        setEditable(false);
        setLineWrap(true);
        setWrapStyleWord(true);
        setOpaque(false);
    }
}
