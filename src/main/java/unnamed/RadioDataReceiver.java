/*
 * Requests data from one radio node, hands the single reply to a callback, and reconnects on
 * failure. start marks the receiver started and connects: it gets a SocketConnection for the node,
 * registers itself, and sends a request that the callback fills in. A failure to connect, send or
 * receive valid data calls scheduleRetry, which disconnects and starts a one-second Swing timer.
 * When the timer fires, retry reconnects only if the receiver is still started. A completed
 * transaction, successful or failed, ends with stop. Shared fields are accessed under the
 * receiver's lock, while network calls run outside it.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
 * This class listens to data from the radio via a given SocketConnection.
 */
public final class RadioDataReceiver extends AbstractLink implements CacheListener {

    public RadioDataReceiver(final Bus bus, final CommandKey commandKey) {
        super(bus, commandKey, null);
        // Fires after 1000 ms. retry stops the timer again, so each scheduleRetry yields one
        // reconnect attempt.
        retryTimer = new Timer(1000, new ActionListener() {
            public final void actionPerformed(final ActionEvent event) {
                onRetryTimer(RadioDataReceiver.this);
            }
        });
    }

    public final void start() {
        synchronized (this) {
            started = true;
        }
        // Connects outside the lock. The callback must already be set, because sendRequest calls
        // it.
        connect();
    }

    public final void stop() {
        synchronized (this) {
            started = false;
            retryTimer.stop();
        }
        disconnect();
    }

    public final void setCallback(final Listener2 cb) {
        Preconditions.requireNotNull(cb);
        callback = cb;
    }

    private void connect() {
        final SocketConnection dispatcher = ConnectionManager.getInstance().connect(getNodeAddress());
        synchronized (this) {
            this.dispatcher = dispatcher;
        }
        // A null connection means the node could not be reached, so a retry is scheduled.
        if (dispatcher != null) {
            // Attach our listeners:
            dispatcher.addListener(this);
            sendRequest();
        } else
            scheduleRetry();
    }

    private void sendRequest() {
        final Transaction c;
        synchronized (this) {
            request = new Transaction();
            callback.prepareRequest(request);
            c = request;
        }
        try {
            final EventHandler listener;
            final SocketConnection d;
            synchronized (this) {
                listener = dataListener;
                d = dispatcher;
            }
            // The handle is kept so disconnect can act on this request. Any exception here
            // schedules a retry.
            final DataPacket h = d.sendRequest(listener, null, c, 8, 1, 0);
            synchronized (this) {
                pendingHandle = h;
            }
        }
        catch (Exception ex) { scheduleRetry(); }
    }

    private void disconnect() {
        boolean connected;
        synchronized (this) {
            // Nothing is torn down unless a request has been sent.
            connected = pendingHandle != null;
        }
        if (connected)
            try {
                final SocketConnection d;
                final DataPacket handle;
                synchronized (this) {
                    d = dispatcher;
                    handle = pendingHandle;
                }
                if (d != null) {
                    d.prepareRequest(handle);
                    d.removeListener(this);
                }
            } catch (Exception ex) { }
    }

    private void scheduleRetry() {
        // Disconnects before starting the timer, so the next connect begins from a detached state.
        disconnect();
        synchronized (this) {
            retryTimer.start();
        }
    }

    private void retry() {
        final boolean startNow;
        synchronized (this) {
            retryTimer.stop();
            // A stop that came after the timer started leaves started false, so no reconnect
            // follows.
            startNow = started;
        }
        if (startNow)
            connect();
    }

    public final void onEvent(final ValueEvent e) {
        // Any cache event is treated as a reason to reconnect.
        scheduleRetry();
    }

    private DataPacket pendingHandle = null;
    private Transaction request = null;
    private SocketConnection dispatcher = null;
    private EventHandler dataListener = new EventHandler() {
        public final void handle(final Event event) {
            // Status 0 means a transaction arrived. Any other status is reported and retried.
            if (event.status == 0) {
                final Transaction chunk;
                synchronized (this) {
                    chunk = event.getTransaction();
                }
                if (!chunk.isFailure()) {
                    getCallback(RadioDataReceiver.this).onResult(chunk);
                    // One reply ends the session: the receiver stops after delivering it.
                    stop();
                } else {
                    // The transaction did not complete; release it and report the failure:
                    chunk.release();
                    getCallback(RadioDataReceiver.this).onFailure();
                    stop();
                }
            } else {
                System.out.println(this + ": corrupted data is coming from the radio.");
                requestRetry(RadioDataReceiver.this);
            }
        }
    };

    private Listener2 callback = null;
    private boolean started = false;
    private Timer retryTimer = null;

    private static void onRetryTimer(final RadioDataReceiver receiver) {
        receiver.retry();
    }

    private static Listener2 getCallback(final RadioDataReceiver receiver) {
        return receiver.callback;
    }

    private static void requestRetry(final RadioDataReceiver receiver) {
        receiver.scheduleRetry();
    }
}
