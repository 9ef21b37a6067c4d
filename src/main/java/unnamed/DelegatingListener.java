/*
 * Lazily forwards value operations to a ValueModel that a subclass supplies, and re-sends that
 * model's events to its own listeners. Only setValue can trigger createDelegate. Before a delegate
 * exists, reset does nothing and getText returns an empty string. Because this object registers
 * itself on the delegate, the delegate's events arrive through notifyListeners and go out to the
 * stored listeners.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public abstract class DelegatingListener implements ValueModel, ValueListener {
    private ValueModel delegate;
    /**
     * Raw list of ValueListener. Duplicates are kept, so a listener added twice is notified twice.
     */
    private List listeners;

    public DelegatingListener() {
        this.listeners = new ArrayList();
    }

    public final void setValue(final int value) {
        // createDelegate runs on the first setValue. It must call setDelegate, or getDelegate throws.
        // Each setDelegate call adds this object as a listener on that delegate.
        if (!this.hasDelegate()) {
            this.createDelegate();
        }
        this.getDelegate().setValue(value);
    }

    public final void reset() {
        if (!this.hasDelegate()) {
            // Without a delegate there is nothing to reset, and none is created here.
            return;
        }
        this.getDelegate().reset();
    }

    public final String getText() {
        if (!this.hasDelegate()) {
            return "";
        }
        return this.getDelegate().getText();
    }

    public final void setDelegate(final ValueModel d) {
        this.delegate = d;
        this.delegate.addListener(this);
    }

    public abstract void createDelegate();

    private boolean hasDelegate() {
        if (this.delegate != null) {
            return true;
        }
        return false;
    }

    private ValueModel getDelegate() {
        if (!this.hasDelegate()) {
            throw new IllegalStateException("Delegate not yet created");
        }
        return this.delegate;
    }

    public final void addListener(final ValueListener l) {
        Preconditions.requireNotNull(l);
        this.listeners.add(l);
    }

    public final void removeListener(final ValueListener l) {
        Preconditions.requireNotNull(l);
        // ArrayList.remove drops only the first matching entry.
        this.listeners.remove(l);
    }

    // Re-sends the delegate's event with this object as source and its current text.
    public final void notifyListeners(final ValueEvent e) {
        // getText is read at dispatch time, so listeners receive the delegate's text as it stands
        // after the change.
        final ValueEvent event = new ValueEvent(this, this.getText(), e.id, e.modifiers);
        for (int i = 0; i < this.listeners.size(); ++i) {
            final ValueListener l = (ValueListener)this.listeners.get(i);
            l.notifyListeners(event);
        }
    }
}
