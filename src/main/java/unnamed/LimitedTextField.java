package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

// Bounded text field with focus-aware update suppression and dirty tracking.
// setText() is ignored while the field is focused and forceUpdate is set,
// unless Enter was just pressed.
public class LimitedTextField extends JTextField implements EditableField {

    // Content length limit for the text entry container. -1 = no limit.
    public int maxLength = -1;

    // True when focus is on the control.
    private boolean focused = false;

    // Key handler.
    private KeyListener keyHandler;

    /**
     * When set, releasing any key other than Up or Down commits the tracker.
     */
    public boolean modifierHeld = false;

    /**
     * When set, setText is ignored while the field has focus, unless the last key released was
     * Enter.
     */
    public boolean forceUpdate = false;

    // True if the Enter key was pressed.
    private boolean enterPressed = false;

    // Tracks unsaved edits and notifies the update listeners.
    private DirtyTracker tracker = new DirtyTracker();

    // Saved caret position.
    private int caretPosition;

    public LimitedTextField() {

        super();

        addFocusListener(new FocusListener() {
            public final void focusGained(FocusEvent p1) {
                onFocusGained();
            }

            public final void focusLost(FocusEvent p1) {
                onFocusLost();
            }

        });

        keyHandler = new KeyAdapter() {
            public final void keyReleased(KeyEvent p1) {

                int keyCode = p1.getKeyCode();
                // This is recomputed on every key release, so it holds only until the next key is
                // released.
                enterPressed = (keyCode == KeyEvent.VK_ENTER);

                boolean isArrowKey = (keyCode == KeyEvent.VK_DOWN
                        || keyCode == KeyEvent.VK_UP);

                boolean onReturn = modifierHeld
                        || enterPressed;

                // Arrow keys never commit.
                if (onReturn && !isArrowKey) {

                    tracker.commit();

                } else {

                    // Any other key only flushes pending edits.
                    tracker.flush();
                }
            }

        };

        addKeyListener(keyHandler);
    }

    // Limit setter; cuts the current text down to the limit.
    public final void setMaxLength(int max) {

        maxLength = max;

        final int currentLength = getText().length();
        // A negative limit means no limit, so nothing is cut.
        if (maxLength >= 0 && currentLength > maxLength) {
            // This goes through setText, so it is skipped while the field is focused with
            // forceUpdate set and Enter was not the last key.
            setText(getText().substring(0, maxLength));
        }
    }

    // Replaces the text, keeping the caret where it was.
    public void setText(String cmd) {

        if (!focused || !forceUpdate
                || enterPressed) {

            // The caret is saved before the text is replaced so that it can be put back
            // afterwards.
            saveCaret();

            setUnmodifiedText(cmd);

            restoreCaret();
        }
    }

    // Writes the saved caret position back onto the edit control.
    private void restoreCaret() {

        Caret caret = getCaret();

        int dot = caretPosition;
        caret.setDot(dot);
    }

    // Snapshots the current caret position for later restoration.
    private void saveCaret() {

        Caret caret = getCaret();

        caretPosition = caret.getDot();
    }

    public final void setUnmodifiedText(String cmd) {

        // super.setText fires the document listeners, which set dirty, so the reset below must
        // come after it.
        super.setText(cmd);

        // Text set by code is not a user edit.
        tracker.dirty = false;
    }

    public final void setTextWithCaret(String str, boolean restoreCaret) {

        if (restoreCaret) {

            setText(str);

        } else {

            // This bypasses the focus check and caret restore, and leaves dirty as the document
            // listener set it.
            super.setText(str);
        }
    }

    // Adds an update listener.
    public final void addUpdateListener(UpdateListener listener) {

        tracker.add(listener, this);
    }

    public final void removeUpdateListener(UpdateListener listener) {

        tracker.remove(listener);
    }

    // Pastes only into editable fields.
    public final void paste() {

        if (isEditable()) {

            super.paste();
        }
    }

    // Ends the current edit on demand.
    public final void flushEdit() {

        finishEdit();
    }

    // Factory override — swaps in the tracking document.
    public Document createDefaultModel() {

        return new TrackingDocument();
    }


    public void onFocusLost() {

        finishEdit();
    }

    public final void onFocusGained() {

        // Focus starts from a clean state, so edits are counted from here.
        tracker.dirty = false;
        focused = true;
    }

    public final void setTrackingEnabled(boolean enable) {

        // The flag is set directly; any later document change sets it true again.
        tracker.dirty = enable;
    }

    // Drops the focus flag and flushes pending edits.
    private void finishEdit() {

        focused = false;
        this.tracker.flush();
    }

    // Document that enforces maxLength and marks every change as dirty.
    private final class TrackingDocument
            extends PlainDocument
            implements DocumentListener {

        private final LimitedTextField owner = LimitedTextField.this;

        // ctor.
        public TrackingDocument() {

            super();
            addDocumentListener(this);
        }

        // Truncates incoming string so the overall length stays within maxLength,
        // then delegates to the PlainDocument superclass.
        public final void insertString(int offset, String incoming,
                AttributeSet attributes)
                throws BadLocationException {

            String trimmed = incoming;
            // A null string is passed to PlainDocument unchanged.
            if (incoming != null) {

                int bounds = owner.maxLength;

                if (bounds >= 0) {

                    // For example, with a limit of 10 and 7 characters present, inserting "abcde"
                    // keeps "abc".
                    int headroom = bounds - getLength();

                    if (headroom <= 0) {

                        // A full document receives an empty string instead of failing.
                        trimmed = "";

                    } else {

                        if (incoming.length() > headroom) {

                            trimmed = trimmed.substring(0, headroom);
                        }
                    }
                }
            }

            super.insertString(offset, trimmed, attributes);
        }

        public final void changedUpdate(DocumentEvent p1) {

            // All three kinds of change, including attribute-only changes, mark the field dirty.
            owner.tracker.dirty = true;
        }

        public final void removeUpdate(DocumentEvent p1) {

            owner.tracker.dirty = true;
        }

        public final void insertUpdate(DocumentEvent p1) {

            owner.tracker.dirty = true;
        }

    }

}
