/*
 * Keeps a list of NotifierListener objects and sends each one a NotifierEvent built from the
 * source and name given at construction. fire sends type 1 with no strings, and fireWithStrings
 * sends type 2 with the strings given. Listeners run in reverse order of registration.
 */
package unnamed;

import javax.swing.event.EventListenerList;

public final class ChangeNotifier {
    /**
     * True when assertions are off for this class; when they are on, adding or removing a null
     * listener throws AssertionError.
     */
    public static final boolean assertionsDisabled = !(ChangeNotifier.mbClass == null ? (ChangeNotifier.mbClass = ChangeNotifier.class) : ChangeNotifier.mbClass).desiredAssertionStatus();
    private final Object source;
    private EventListenerList listeners;
    public String name;

    public ChangeNotifier(Object source, String name) {
        listeners = new EventListenerList();
        this.source = source;
        this.name = name;
    }

    public final void addListener(NotifierListener listener) {
        if (!assertionsDisabled && listener == null) throw new AssertionError();
        // Removing first keeps one entry per listener. Re-adding a listener moves it to the end,
        // where dispatch reaches it first.
        listeners.remove(listenerClass == null ? (listenerClass = NotifierListener.class) : listenerClass, listener);
        listeners.add(listenerClass == null ? (listenerClass = NotifierListener.class) : listenerClass, listener);
    }

    public final void removeListener(NotifierListener listener) {
        if (!assertionsDisabled && listener == null) throw new AssertionError();
        listeners.remove(listenerClass == null ? (listenerClass = NotifierListener.class) : listenerClass, listener);
    }

    private void dispatch(NotifierEvent event) {

        final Object[] ll = listeners.getListenerList();
        // The list holds pairs of class and listener, so the walk steps by two from the last pair:
        // with two listeners the length is 4, and i is 2 and then 0.
        for (int i = ll.length - 2; i >= 0; i -= 2) {
            if (ll[i] == (listenerClass == null ? (listenerClass = NotifierListener.class) : listenerClass))
                ((NotifierListener) ll[i + 1]).onEvent(event);
        }
    }

    public final void clearListeners() {
        listeners = new EventListenerList();
    }

    public final void fire() {
        dispatch(newEvent(1, null));
    }

    public final void fireWithStrings(String strings[]) {
        dispatch(newEvent(2, strings));
    }

    private NotifierEvent newEvent(int type, String strings[]) {
        return new NotifierEvent(source, name, type, strings);
    }

    private static Class classForName(String s) {
        Class cls;
        try {
            cls = Class.forName(s);
        } catch (ClassNotFoundException _ex) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(_ex);
        }
        return cls;
    }

    public static Class mbClass;
    public static Class listenerClass;
}
