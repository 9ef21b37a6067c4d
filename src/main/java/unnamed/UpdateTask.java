package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Writes the changed models of a device to the terminal, then saves the terminal's configuration.
 * When the update gives the terminal another address, the device moves to it once the save is done.
 * The observer hears one event per model written and one for the save, then the end.
 */
public final class UpdateTask {
    private final DataStore store;
    private final List components = new ArrayList();
    private Ipv4Address address;
    private DeviceModel device;
    private ErrorSink release;
    private ErrorSink error;
    private Observer observer;
    private boolean cancelled;
    private int total;
    private int done;
    private final List messages = new ArrayList();

    public UpdateTask(DataStore store) {
        Preconditions.requireNotNull(store);
        this.store = store;
    }

    public synchronized void addComponents(List list) {
        components.addAll(list);
    }

    public synchronized void changeAddress(Ipv4Address address, DeviceModel device) {
        Preconditions.requireNotNull(address, device);
        this.address = address;
        this.device = device;
    }

    // The release sink hears the address the terminal moved to, the error sink the one it stays at.
    public synchronized void setSinks(ErrorSink release, ErrorSink error) {
        Preconditions.requireNotNull(release, error);
        this.release = release;
        this.error = error;
    }

    public synchronized void setObserver(Observer observer) {
        this.observer = observer;
    }

    public void start() {
        List dirty = new ArrayList();
        synchronized (this) {
            for (Iterator it = components.iterator(); it.hasNext();) {
                Object component = it.next();
                if (component instanceof StatefulTableModel && ((StatefulTableModel) component).isDirty()) {
                    dirty.add(component);
                }
            }
            total = dirty.size() + 1;
        }
        if (dirty.isEmpty()) {
            save();
        }
        for (Iterator it = dirty.iterator(); it.hasNext();) {
            StatefulTableModel model = (StatefulTableModel) it.next();
            boolean stop;
            synchronized (this) {
                stop = cancelled;
            }
            if (stop) {
                written(model);
            } else {
                write(model);
            }
        }
    }

    // Models whose write has not ended yet still end, but nothing more is written or saved.
    public synchronized void cancel() {
        cancelled = true;
    }

    private void write(final StatefulTableModel model) {
        final int ended = model.getRunsEnded();
        model.addCallback(new Callback2() {
            public void onChange(ChangeEvent2 event) {
                // What a model fires before its handler's write ends (a view refresh) is not the end.
                if (model.getHandler() != null && model.getRunsEnded() == ended) {
                    return;
                }
                model.removeCallback(this);
                written(model);
            }
        });
        model.commit();
    }

    private void written(StatefulTableModel model) {
        boolean last;
        synchronized (this) {
            if (model.isDirty()) {
                messages.add(model.getContext().getName() + " could not be written.");
            }
            done++;
            last = done == total - 1;
        }
        report(0);
        if (last) {
            save();
        }
    }

    private void save() {
        synchronized (this) {
            if (cancelled || !messages.isEmpty()) {
                end(cancelled ? 4 : 5);
                return;
            }
        }
        store.save(new Observer() {
            public void onProgress(ProgressEvent event) {
                if (!event.isTerminal()) {
                    return;
                }
                synchronized (UpdateTask.this) {
                    done++;
                    if (event.messages != null) {
                        for (int i = 0; i < event.messages.length; i++) {
                            messages.add(event.messages[i]);
                        }
                    }
                }
                end(event.type);
            }
        });
    }

    private void end(int type) {
        boolean moved = type == 2 || type == 3;
        if (moved && address != null) {
            device.setSelection(address);
        }
        if (moved && release != null && address != null) {
            release.setAddress(address);
        } else if (!moved && error != null && device != null) {
            error.setAddress(device.getTerminalAddress());
        }
        report(type);
    }

    private void report(int type) {
        Observer told;
        ProgressEvent event = new ProgressEvent(this);
        synchronized (this) {
            told = observer;
            event.type = type;
            event.totalToComplete = total;
            event.completed = done;
            event.messages = messages.isEmpty() ? null : (String[]) messages.toArray(new String[messages.size()]);
        }
        if (told != null) {
            told.onProgress(event);
        }
    }
}
