/*
 * Text value that notifies its listeners only when a new text differs from the current one.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TextHolder implements TextSource {
    private List listeners = new ArrayList();

    private String text;

    /**
     * The argument must not be null, since equals is called on it. The first set always notifies,
     * because the field starts null.
     */
    public final void setText(String text) {
        if (!text.equals(this.text)) {
            this.text = text;
            notifyListeners();
        }
    }

    private void notifyListeners() {
        for (Iterator i = listeners.iterator(); i.hasNext(); ) {
            ValueListener listener = (ValueListener) i.next();
            // Each listener gets a fresh event, in the order the listeners were added.
            listener.valueChanged(new ValueChangeEvent(this, false));
        }
    }

    public final void addListener(ValueListener listener) {
        listeners.add(listener);
    }

    public final void removeListener(ValueListener listener) {
        listeners.remove(listener);
    }

    public final String getText() {
        return text;
    }
}
