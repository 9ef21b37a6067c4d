/*
 * Edits a DataSource's name in place. A press of mouse button 1 on the component it listens to
 * opens a borderless text field in an undecorated window laid over that component. The field is
 * prefilled with the current name and capped at 32 characters. Enter writes the trimmed text back
 * to the item, and both commit and dismiss close the window, strip the listeners added for editing
 * and return focus to the owning frame. While the popup is open, tracking attaches a press handler
 * to every component under the frame, including components added later.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JWindow;

public final class InlineEditor extends MouseAdapter {
    private final DataSource item;
    private Frame owner;
    private JWindow popup;
    private LimitedTextField editor;
    /**
     * Holds every component given the press and container listeners. untrack removes one entry per
     * component, so the list empties once the whole tree has been untracked.
     */
    private final List highlighted = new ArrayList();

    private final MouseListener mouseHandler = new MousePressAdapter(this);
    private final ContainerListener containerHandler =
            new ContainerListener() {
                public void componentAdded(ContainerEvent e) {
                    track(e.getChild());
                }

                public void componentRemoved(ContainerEvent e) {
                    untrack(e.getChild());
                }
            };

    public InlineEditor(ResultsPanel panel, DataSource item) {
        this.item = item;
    }

    public void mousePressed(MouseEvent e) {
        // A second press while the popup is open is ignored, so one instance opens at most one
        // editor at a time.
        if ((e.getButton() != 1) || (this.popup != null)) {
            return;
        }

        Component component = e.getComponent();
        // The top of the parent chain must be a Frame, or this cast fails.
        this.owner = ((Frame) findRoot(component));

        this.editor = new LimitedTextField();
        this.editor.setText(this.item.getName());
        this.editor.setFont(component.getFont());
        this.editor.setPreferredSize(new Dimension(this.editor
                .getWidth(), component.getHeight()));
        this.editor.setBorder(null);

        this.editor.selectAll();
        // These run only when assertions are enabled. They require that the fixed limit of 32 does
        // not exceed either table size.
        assert (32 <= MibObjectTable.getInstance().getSize(756));
        assert (32 <= MibObjectTable.getInstance().getSize(755));
        this.editor.setMaxLength(32);
        this.editor.setToolTipText("Maximum " +
                this.editor.maxLength + " characters.");

        this.popup = new JWindow(this.owner);
        this.popup.getContentPane().add(this.editor);
        this.popup.pack();
        // Position and size are taken from the clicked component after pack, so the field covers
        // it on screen.
        this.popup.setLocation(component.getLocationOnScreen());
        this.popup.setSize(component.getSize());

        this.editor.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                commit();
            }
        });

        this.editor.addKeyListener(new EscapeKeyListener(this));

        this.popup.show();
        // Tracking starts from the frame root, so the press handler reaches every component
        // currently in the window.
        track(this.owner);
        this.editor.grabFocus();
    }


    private void commit() {
        this.item.setName(this.editor.getText().trim());
        dismiss();
    }

    private void track(Component component) {
        this.highlighted.add(component);
        component.addMouseListener(this.mouseHandler);

        if ((component instanceof Container)) {
            Container container = (Container) component;
            container.addContainerListener(this.containerHandler);

            Component[] children = container.getComponents();
            for (int i = 0; i < children.length; i++)
                track(children[i]);
        }
    }

    private void untrack(Component component) {
        // remove takes out one occurrence, so a component tracked twice stays listed once.
        this.highlighted.remove(component);
        component.removeMouseListener(this.mouseHandler);

        if ((component instanceof Container)) {
            Container container = (Container) component;
            container.removeContainerListener(this.containerHandler);

            Component[] children = container.getComponents();
            for (int i = 0; i < children.length; i++)
                untrack(children[i]);
        }
    }

    private void untrackAll() {
        untrack(this.owner);

        // This holds only if every tracked component is still reachable from the frame when this
        // runs.
        assert (this.highlighted.isEmpty());
    }

    private static Component findRoot(Component component) {
        for (; component.getParent() != null;
             component = component.getParent())
            ;
        return component;
    }

    private void dismiss() {
        // This makes a second call harmless, for example after commit has already closed the
        // popup.
        if (this.popup == null) {
            return;
        }
        this.popup.hide();
        this.popup.dispose();

        untrackAll();

        this.owner.requestFocus();
        // Clearing popup re-enables mousePressed, which returns early while it is set.
        this.popup = null;
        this.editor = null;
        this.owner = null;
    }

    /**
     * These give code holding an instance access to the private commit and dismiss.
     */
    public static void commitEditor(InlineEditor editor) {
        editor.commit();
    }

    public static void dismissEditor(InlineEditor editor) {
        editor.dismiss();
    }
}
