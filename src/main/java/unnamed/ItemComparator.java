package unnamed;

import java.util.Comparator;

/**
 * Orders BrowserEvents by one column: 0 location, 1 severity, 2 state, 3 name, 4 date/time,
 * 5 details; ties go by arrival order. Callbacks hear each change of the sort.
 */
public final class ItemComparator implements Comparator {
    public int column = 4;
    public boolean ascending = false;
    private final ModelChangeSupport listeners;

    public ItemComparator(final String name) {
        Preconditions.requireNotNull(name);
        listeners = new ModelChangeSupport(this, name);
    }

    public final void addListener(final Callback2 listener) {
        listeners.addListener(listener);
    }

    public final void removeListener(final Callback2 listener) {
        listeners.removeListener(listener);
    }

    public final void setSort(final int column, final boolean ascending) {
        Preconditions.requireInRange(column, 0, 5);
        if (this.column != column || this.ascending != ascending) {
            this.column = column;
            this.ascending = ascending;
            listeners.fireDefaultChange();
        }
    }

    public final int compare(final Object o1, final Object o2) {
        final BrowserEvent a = (BrowserEvent) o1;
        final BrowserEvent b = (BrowserEvent) o2;
        int result;
        switch (column) {
            case 0: result = a.component.getLocation().compareTo(b.component.getLocation()); break;
            case 1: result = a.getSeverity().compareTo(b.getSeverity()); break;
            case 2: result = a.state.compareTo(b.state); break;
            case 3: result = a.getName().compareToIgnoreCase(b.getName()); break;
            case 4: result = a.dateTime.date.compareTo(b.dateTime.date); break;
            default: result = compareText(a.getStatusText(), b.getStatusText()); break;
        }
        if (result == 0) {
            result = a.index - b.index;
        }
        return ascending ? result : -result;
    }

    private static int compareText(final String a, final String b) {
        return (a == null ? "" : a).compareToIgnoreCase(b == null ? "" : b);
    }
}
