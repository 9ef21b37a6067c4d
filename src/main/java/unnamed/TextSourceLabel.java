/*
 * JLabel that mirrors a TextSource, re-reading its text each time the source notifies.
 */
package unnamed;

import javax.swing.JLabel;

public final class TextSourceLabel extends JLabel {
    private TextSource source;
    private final ValueListener listener = new ValueListener() {
        public final void valueChanged(ValueChangeEvent event) {
            TextSourceLabel.refresh(TextSourceLabel.this);
        }
    };

    /**
     * Moves the single shared listener from the old source to the new one and shows the new text
     * at once. Passing the current source again does nothing. A null source throws at addListener.
     */
    public final void setSource(TextSource source) {
        if (source == this.source) {
            return;
        }
        if (this.source != null) {
            this.source.removeListener(listener);
        }
        this.source = source;
        source.addListener(listener);

        updateText();
    }

    private void updateText() {
        this.setText(source.getText());
    }

    /**
     * Static entry point used by the listener field.
     */
    public static void refresh(TextSourceLabel label) {
        label.updateText();
    }

}
