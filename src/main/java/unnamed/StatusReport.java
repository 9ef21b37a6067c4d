package unnamed;

import javax.swing.ComboBoxModel;

/**
 * A report of the channels of a protection pair: an entry per channel with its peer's choices and
 * text, and a note when both are shown.
 */
public interface StatusReport {
    void addEntry(String title, ComboBoxModel peers, String text);

    void addCombined(String title, ComboBoxModel peers, String text);

    void addNote(String text, boolean parallelPath);

    void setActive(boolean first);

    void clear();
}
