package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

public final class KeyBinder {
    private KeyBinder() {
    }

    // Binds a plain key press, active while the component's window has focus.
    public static void bind(JComponent component, int keyCode, final ActionListener listener) {
        KeyStroke key = KeyStroke.getKeyStroke(keyCode, 0);
        component.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(key, key);
        component.getActionMap().put(key, new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                listener.actionPerformed(e);
            }
        });
    }

    public static void unbindKey(JComponent component, int keyCode) {
        KeyStroke key = KeyStroke.getKeyStroke(keyCode, 0);
        component.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).remove(key);
        component.getActionMap().remove(key);
    }

    // A press on the component gives it the focus, so that its own keys act; bound once.
    public static void bind(final JComponent component) {
        if (component.getClientProperty(KeyBinder.class) != null) {
            return;
        }
        component.putClientProperty(KeyBinder.class, Boolean.TRUE);
        component.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                component.requestFocusInWindow();
            }
        });
    }
}
