package unnamed;

// The names and commissioned states of a unit's tributaries, as ConsoleListener reads them.
public final class Console extends StatefulTableModel {
    private String[] names = new String[0];
    private boolean[] commissioned = new boolean[0];

    public Console(ViewContext context) {
        super(context);
    }

    public final synchronized int getCount() {
        return names.length;
    }

    public final synchronized String getName(int row) {
        return names[row];
    }

    public final synchronized boolean isCommissioned(int row) {
        return commissioned[row];
    }

    public final synchronized void setTributaries(String[] names, boolean[] commissioned) {
        this.names = names;
        this.commissioned = commissioned;
    }
}
