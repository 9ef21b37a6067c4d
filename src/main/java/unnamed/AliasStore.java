package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * The names given to the terminal's parts, kept by field; a part with no name has "". When the
 * protection pairs change, the names follow the contexts they were given to. A name given and not
 * yet written leaves the store dirty.
 */
public final class AliasStore extends StatefulTableModel implements ValueStore, Observer2 {
    private final Map values = new HashMap();
    private boolean readQueued;

    public AliasStore(ViewContext context) {
        super(context);
    }

    public synchronized String getValue(FieldId id) {
        String value = (String) values.get(id);
        return value == null ? "" : value;
    }

    public void setValue(FieldId id, String value) {
        Preconditions.requireNotNull(id, value);
        synchronized (this) {
            if (value.equals(getValue(id))) {
                return;
            }
            values.put(id, value);
        }
        notifyChanged(true);
    }

    // Every unit refreshes the store it shares with the others: the refreshes of one pass read it once.
    public void refresh() {
        synchronized (this) {
            if (readQueued) {
                return;
            }
            readQueued = true;
        }
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                synchronized (AliasStore.this) {
                    readQueued = false;
                }
                AliasStore.super.refresh();
            }
        });
    }

    // The fields that hold a name.
    public synchronized List getFields() {
        return new ArrayList(values.keySet());
    }

    // The protected context's name goes back to the primary.
    public void migrateBreakProtection(FieldId protection, FieldId primary, FieldId secondary) {
        move(protection, primary);
    }

    // The primary's name goes to the protected context, and the secondary's is dropped.
    public void migrateCreateProtection(FieldId primary, FieldId secondary, FieldId protection) {
        move(primary, protection);
        setValue(secondary, "");
    }

    public void migrateChangeProtection(FieldId from, FieldId to) {
        move(from, to);
    }

    private void move(FieldId from, FieldId to) {
        String name = getValue(from);
        if (name.length() > 0) {
            setValue(to, name);
            setValue(from, "");
        }
    }
}
