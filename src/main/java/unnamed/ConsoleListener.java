package unnamed;

import java.util.ArrayList;
import java.util.List;

// Reads the names and commissioned states of a unit's tributaries (objects 101 and 103, a row each).
public final class ConsoleListener extends ActionCommand {
    private final Console console;
    private final List names = new ArrayList();
    private final List commissioned = new ArrayList();
    private int last;

    public ConsoleListener(String name, Bus bus, CommandKey key, Console console) {
        super(name, bus, key);
        Preconditions.requireNotNull(console);
        this.console = console;
    }

    public final void reset(Transaction transaction) {
        setRequestMode(2);
        names.clear();
        commissioned.clear();
        last = 0;
        resend(transaction);
    }

    public final void resend(Transaction transaction) {
        transaction.add(new Message(readTarget(), 101, last));
        transaction.add(new IntegerObject(readTarget(), 103, last));
    }

    public final void apply(Object[] values) {
        Message name = (Message) values[0];
        last = name.capability.getIndex();
        while (names.size() < last) {
            names.add("Tributary " + (names.size() + 1));
            commissioned.add(Boolean.FALSE);
        }
        names.set(last - 1, name.value);
        commissioned.set(last - 1, Boolean.valueOf(((IntegerObject) values[1]).value != 0));
    }

    public final void finish() {
        boolean[] states = new boolean[commissioned.size()];
        for (int i = 0; i < states.length; i++) {
            states[i] = ((Boolean) commissioned.get(i)).booleanValue();
        }
        console.setTributaries((String[]) names.toArray(new String[names.size()]), states);
        super.finish();
    }
}
