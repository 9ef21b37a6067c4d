package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Timer;

/**
 * Reads registered models from the terminal and tells the observers how the reads went: a
 * progress event as each model is read, then one final event.
 * Built for a Pollable owner instead, it walks the owner's table rows again and again while
 * started.
 */
public final class Controller implements Observable {
    private final Manager manager;
    private final Walker walker;

    // When set, each walk asks for one row only.
    public boolean fastMode = false;
    private Observer[] observers = new Observer[0];
    private int total;
    private int completed;
    private final List warnings = new ArrayList();
    private final List failures = new ArrayList();

    public Controller(Manager manager) {
        Preconditions.requireNotNull(manager);
        this.manager = manager;
        this.walker = null;
    }

    public Controller(Pollable owner, ReceivableItem item, Bus bus, CommandKey key) {
        Preconditions.requireNotNull(owner, item);
        this.manager = null;
        this.walker = new Walker(owner, item, bus, key);
    }

    public final void start() {
        walker.start();
    }

    public final void stop() {
        walker.stop();
    }

    // Walks again after the pause, as the reply a lost connection no longer brings would have;
    // only the timer is touched, as the connection tells its loss under the pool's lock.
    public final void restart() {
        walker.timer.restart();
    }

    /**
     * The rate passed with each walk and the pause in ms between walks; 0 is the default.
     */
    public final void setRetryCount(int rate) {
        Preconditions.checkArgument(rate >= 0, "Negative retry count");
        walker.rate = rate;
    }

    // A controller that reads for a Manager counts as started.
    public final boolean isStarted() {
        return walker == null || walker.running;
    }

    // Enabled while its last walk was answered.
    public final boolean isEnabled() {
        return walker == null || !walker.failed;
    }

    // It tells no changes of its own.
    public void addCallback(Callback2 callback) {
    }

    public void removeCallback(Callback2 callback) {
    }

    public final ConstantPool getAddress() {
        return walker.getAddress();
    }

    public final synchronized void register(Observable[] models, Observer[] observers) {
        Preconditions.requireNotNull(models, observers);
        this.observers = observers;
        this.total = models.length;
        this.completed = 0;
        this.warnings.clear();
        this.failures.clear();
        final Observer[] current = observers;
        if (models.length == 0) {
            this.completed = -1;
            modelRead(current, null, null);
        }
        for (int i = 0; i < models.length; i++) {
            ActionCommand command = this.manager.getDeviceProvider().getCommand(models[i]);
            Preconditions.checkArgument(command != null, "No command reads " + models[i]);
            command.read(new Completion() {
                public void done() {
                    modelRead(current, null, null);
                }

                public void doneWithWarnings(String[] messages) {
                    modelRead(current, messages, null);
                }

                public void failed(String[] messages) {
                    modelRead(current, null, messages);
                }
            });
        }
    }

    /**
     * Drops the observers, so that later events of the reads reach no one.
     */
    public final synchronized void reset() {
        this.observers = new Observer[0];
    }

    private synchronized void modelRead(Observer[] registered, String[] warned, String[] failed) {
        if (registered != this.observers) {
            return;
        }
        addAll(this.warnings, warned);
        addAll(this.failures, failed);
        this.completed++;
        ProgressEvent event = new ProgressEvent(this);
        event.totalToComplete = this.total;
        event.completed = this.completed;
        if (this.completed < this.total) {
            event.type = 0;
        } else if (!this.failures.isEmpty()) {
            event.type = 5;
            event.messages = (String[]) this.failures.toArray(new String[this.failures.size()]);
        } else if (!this.warnings.isEmpty()) {
            event.type = 3;
            event.messages = (String[]) this.warnings.toArray(new String[this.warnings.size()]);
        } else {
            event.type = 2;
        }
        for (int i = 0; i < registered.length; i++) {
            registered[i].onProgress(event);
        }
    }

    /**
     * Walks the rows after key 0: each row goes to the owner, then the end of the table, and the
     * next walk follows a pause. A failed reply is told to the item and the walk is made again.
     */
    private final class Walker extends AbstractLink {
        private final Pollable owner;
        private final Timer timer;
        private final EventHandler replies = new EventHandler() {
            public final void handle(Event event) {
                receive((DataPacket) event.getSource(), event.getTransaction());
            }
        };
        private ServerConnection link;
        private DataPacket request;
        private boolean running;
        private boolean failed;
        private int rate;

        private Walker(Pollable owner, ReceivableItem item, Bus bus, CommandKey key) {
            super(bus, key, item);
            this.owner = owner;
            timer = new Timer(1000, new ActionListener() {
                public final void actionPerformed(ActionEvent e) {
                    tick();
                }
            });
            timer.setRepeats(false);
        }

        private void start() {
            synchronized (this) {
                running = true;
            }
            walk();
        }

        private void stop() {
            synchronized (this) {
                running = false;
                timer.stop();
            }
            cancel();
        }

        // Synchronized, so that a reply read before sendRequest returns waits until request is set.
        private synchronized void walk() {
            ServerConnection connection = ConnectionManager.getInstance().connect(getNodeAddress());
            DataPacket sent = null;
            if (connection != null) {
                Transaction transaction = new Transaction();
                owner.addColumns(transaction);
                sent = connection.sendRequest(replies, null, transaction, 4, fastMode ? 1 : Integer.MAX_VALUE, rate);
            }
            synchronized (this) {
                link = connection;
                request = sent;
            }
            if (sent == null) {
                pause();
            }
        }

        // Synchronized, so that a walk started meanwhile waits until this reply is handed on whole.
        private synchronized void receive(DataPacket packet, Transaction reply) {
            if (packet != request || !running) {
                return;
            }
            if (reply.hasStatus(33) && reply.allStatusesIn(new int[] { 33 }) && reply.transactionId == 0) {
                failed = false;
                owner.finishRows();
                pause();
            } else if (reply.isFailure()) {
                failed = true;
                reportFailure(reply);
                cancel();
                pause();
            } else {
                failed = false;
                owner.addRow(reply.toArray());
                // A walk limited to fewer rows than the table holds ends without the end mark.
                if (packet.sequence == 0) {
                    owner.finishRows();
                    pause();
                }
            }
        }

        private void cancel() {
            ServerConnection connection;
            DataPacket sent;
            synchronized (this) {
                connection = link;
                sent = request;
                request = null;
            }
            if (connection != null && sent != null) {
                try {
                    connection.prepareRequest(sent);
                } catch (Exception e) {
                }
            }
        }

        private synchronized void pause() {
            if (running) {
                timer.setInitialDelay(rate > 0 ? rate : 1000);
                timer.restart();
            }
        }

        private void tick() {
            boolean walkNow;
            synchronized (this) {
                walkNow = running;
            }
            if (walkNow) {
                walk();
            }
        }
    }

    private static void addAll(List list, String[] messages) {
        if (messages != null) {
            for (int i = 0; i < messages.length; i++) {
                list.add(messages[i]);
            }
        }
    }
}
