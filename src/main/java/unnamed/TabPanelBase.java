package unnamed;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

// A tab of a screen: it names the models it needs, is bound to them and hears their changes.
public abstract class TabPanelBase extends JPanel {
    private ModelSet models;
    private boolean active;
    // Whether the screen may change the terminal's configuration.
    protected boolean editingEnabled = true;
    private final Callback2 modelListener = new Callback2() {
        // The models change on the threads that read them; the panel hears of it on Swing's.
        public void onChange(final ChangeEvent2 event) {
            final Object source = event.getSource();
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    onModelChanged(source instanceof ChangeSource ? (ChangeSource) source : null, event);
                }
            });
        }
    };

    public abstract ColumnSpec[] getRequiredKeys();

    public abstract void bind(ModelSet models);

    public abstract void onModelChanged(ChangeSource source, ChangeEvent2 event);

    // Listens to every model of the set, in place of any set bound before.
    public void bindModels(ModelSet models) {
        Preconditions.requireNotNull(models);
        unbindModels();
        this.models = models;
        Observable[] all = models.getModels();
        for (int i = 0; i < all.length; i++) {
            all[i].addCallback(modelListener);
        }
    }

    private void unbindModels() {
        if (models == null) {
            return;
        }
        Observable[] all = models.getModels();
        for (int i = 0; i < all.length; i++) {
            all[i].removeCallback(modelListener);
        }
        models = null;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    public void rebuildLayout() {
        revalidate();
        repaint();
    }

    public void dispose() {
        setActive(false);
        unbindModels();
    }
}
