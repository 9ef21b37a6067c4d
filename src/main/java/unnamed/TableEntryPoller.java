package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
 * This class encapsulates the periodic-polling behavior necessary to
 * keep a table entry up to date.  A poller is constructed with the
 * table to be updated, the node address and the rate at
 * which to poll.
 */
public final class TableEntryPoller
    extends AbstractLink
    implements CacheListener
{
    /** This constant defines the DORMANT state of the state machine. */
    private static final int PTE_DORMANT             = 0;
    /** This constant defines the POLLING state of the state machine. */
    private static final int PTE_POLLING             = 2;
    /** This constant defines the SCHEDULING state of the state machine. */
    private static final int PTE_SCHEDULING          = 3;
    /** This constant defines the STOPPED state of the state machine. */
    private static final int PTE_STOPPED             = 4;

    //event codes for the state machine
    private static final int EV_POLL_FAILED          = 0;
    private static final int EV_POLL_SUCCESS         = 1;
    private static final int EV_POLL_TIMER_TICK      = 2;
    private static final int EV_RESUME               = 3;
    private static final int EV_POLL                 = 4;
    private static final int EV_SCHEDULE_POLL        = 5;
    private static final int EV_GETNEXT              = 6;
    private static final int EV_STOP                 = 7;
    private static final int EV_START                = 8;

    /**
     * Starts STOPPED. Only EV_START leaves that state, and EV_STOP returns to it from any state.
     */
    private int state = PTE_STOPPED;
    /**
     * Each tick stops this timer, so it fires once per start. Only startTimer and scheduleTimer
     * run it again.
     */
    private Timer pollTimer;
    private final int pollInterval;
    //the last request sent for each handler; completions from other sources are treated as failures
    private DataPacket tableRequest = null;
    private DataPacket latestRequest = null;
    private DataPacket nextRequest = null;
    // Held while a request is sent and kept: a reply read before sendRequest returned would
    // otherwise find no request of its own, fail the poll and wait a whole interval.
    private final Object sending = new Object();
    /**
     * Accepts only completions for the current tableRequest; anything else, or an event type other
     * than 0, counts as a failure. A status other than 33 is reported to the item before the
     * failure, and a 33 status resumes polling. Otherwise the rows go to the table and the first
     * element, which must be a CapabilityRef, becomes the next key.
     */
    private EventHandler tableHandler = new EventHandler() {
            public final void handle(Event evt) {
                awaitSend();
                if ((tableRequest != null) &&
                    (tableRequest.equals(evt.getSource()))) {
                    if (evt.type == 0) {
                        Transaction tmpTrans = tableRequest.pollPending();
                        if (!tmpTrans.allStatusesIn(new int []
                            {33}) ) {
                            reportFailure(tmpTrans);
                            handleEvent(EV_POLL_FAILED);
                        } else {
                            if (tmpTrans.hasStatus(33)) {
                                resume();
                            } else {
                                Object [] tmpArray = tmpTrans.toArray();

                                entryTable.handleRecords(tmpArray);

                                Capability newKey = ((CapabilityRef)tmpArray[0]).capability;
                                updateKey(newKey);
                            }
                        }
                    } else {
                        handleEvent(EV_POLL_FAILED);
                    }
                } else {
                    handleEvent(EV_POLL_FAILED);
                }
            }
        };
    /**
     * Matches completions as tableHandler does, but any nonzero status is a failure. On success
     * only the first element reaches processResponse, whose result picks the next event.
     */
    private EventHandler latestHandler = new EventHandler() {
            public final void handle(Event evt) {
                awaitSend();
                if ((latestRequest != null) &&
                    (latestRequest.equals(evt.getSource()))) {
                    if (evt.type == 0) {
                        Transaction tmpTrans = latestRequest.pollPending();
                        if (tmpTrans.hasNonZeroStatus()) {
                            reportFailure(tmpTrans);
                            handleEvent(EV_POLL_FAILED);
                        } else {
                            Object [] tmpArray = tmpTrans.toArray();
                            processResponse(tmpArray[0]);
                        }
                    } else {
                        handleEvent(EV_POLL_FAILED);
                    }
                } else {
                    handleEvent(EV_POLL_FAILED);
                }
            }
            public final String toString() {
                return super.toString() + " [" + entryTable + "]";
            }
        };
    /**
     * Handles statuses as tableHandler does. On success the table derives the key after
     * currentKey, and setKeyAndPoll moves SCHEDULING back to POLLING.
     */
    private EventHandler nextHandler = new EventHandler() {
            public final void handle(Event evt) {
                awaitSend();
                if ((nextRequest != null) &&
                    (nextRequest.equals(evt.getSource()))) {
                    if (evt.type == 0) {
                        Transaction tmpTrans = nextRequest.pollPending();
                        if (!tmpTrans.allStatusesIn(new int []
                            {33}) ) {
                            reportFailure(tmpTrans);
                            handleEvent(EV_POLL_FAILED);
                        } else {
                            if (tmpTrans.hasStatus(33)) {
                                resume();
                            } else {
                                Object [] tmpArray = tmpTrans.toArray();
                                Capability newKey = entryTable.transformValue(currentKey, tmpArray);
                                setKeyAndPoll(newKey);
                            }
                        }
                    } else {
                        handleEvent(EV_POLL_FAILED);
                    }
                } else {
                    handleEvent(EV_POLL_FAILED);
                }
            }
        };
    /**
     * Replaced by a fresh Capability whenever the table answers -1.
     */
    private Capability currentKey = new Capability();
    private Lifecycle entryTable;

    /**
     * This is the constructor.
     *
     * @param table the table entry to keep updated.
     *
     * @param nodeAddress the address of the node that owns the
     * table entry to be kept updated.
     *
     * @param pollInterval the delay of the poll timer.
     *
     * @throws NullPointerException if table is null.
     *
     * @throws IllegalArgumentException if pollInterval is negative.
     */
    public TableEntryPoller(Lifecycle table, ReceivableItem nodeAddress,
                            Bus bus, CommandKey key, int pollInterval){
        super(bus, key, nodeAddress);

        // Checked after the superclass constructor has run. An interval of 0 is accepted.
        if (table == null) throw new NullPointerException();
        if (pollInterval < 0) throw new IllegalArgumentException();

        this.entryTable = table;
        this.pollInterval = pollInterval;
        // Swing delivers ticks on the event dispatch thread. Shared state and request fields are
        // read and written under this object's lock.
        pollTimer = new Timer(this.pollInterval, new ActionListener(){
                public final void actionPerformed(ActionEvent evt) {
                    onTimerTick(TableEntryPoller.this);
                }
            });
    }

    /**
     * This request starts the state machine spawned by the
     * creation of this object.
     */
    public final void start() {
        // Has an effect only when the state is STOPPED.
        handleEvent(EV_START);
    }

    /**
     * This kills the state machine spawned from this object via
     * call to <code>start()</code>.
     */
    public final void stop() {
        // Sets STOPPED without stopping pollTimer. A pending tick still calls stopTimer, and the
        // EV_GETNEXT it raises is then ignored.
        handleEvent(EV_STOP);
    }

    //private utility to go from one state to the next.  handles all transitions.
    private void handleEvent(int event) {
        int currState;

        // Only the read is locked; the transition below runs outside the lock.
        synchronized(this) {
            currState = state;
        }

        //special case: if we see a stop, we ignore the state and stop immediately
        if (event == EV_STOP) {
            // Checked before the switch, so a stop takes effect in every state.
            setState(PTE_STOPPED);
            return;
        }

        switch (currState) {
        case PTE_DORMANT:
            switch (event) {
            case EV_POLL_FAILED:
                setState(PTE_POLLING);
                startTimer();
                break;
            case EV_POLL_SUCCESS:
                setState(PTE_SCHEDULING);
                scheduleTimer();
                break;
            // Key updates after a table reply arrive here and are ignored, so the state stays
            // DORMANT until a failure, a trigger or a resume.
            case EV_POLL_TIMER_TICK:
                break;
            case EV_RESUME:
                setState(PTE_POLLING);
                startTimer();
                break;
            default:
                break;
            }
            break;
        case PTE_POLLING:
            switch (event) {
            case EV_POLL_FAILED:
                startTimer();
                break;
            case EV_POLL_SUCCESS:
                setState(PTE_SCHEDULING);
                scheduleTimer();
                break;
            case EV_POLL:
                // The state changes before the request goes out, so its reply is handled in
                // DORMANT.
                setState(PTE_DORMANT);
                requestTable();
                break;
            case EV_SCHEDULE_POLL:
                startTimer();
                break;
            // In POLLING a tick re-reads the latest entry; in SCHEDULING it walks to the next key.
            case EV_GETNEXT:
                requestLatest();
                break;
            default:
                break;
            }
            break;
        case PTE_SCHEDULING:
            switch (event) {
            case EV_POLL_FAILED:
                scheduleTimer();
                break;
            case EV_POLL_SUCCESS:
                scheduleTimer();
                break;
            case EV_POLL_TIMER_TICK:
                // Raised by setKeyAndPoll after a next-key reply.
                setState(PTE_POLLING);
                startTimer();
                break;
            case EV_GETNEXT:
                requestNext();
                break;
            default:
                break;
            }
            break;
        case PTE_STOPPED:
            switch (event) {
            case EV_START:
                // The first request goes out at once instead of waiting for the timer.
                synchronized(this) {
                    state = PTE_POLLING;
                }
                requestLatest();
                break;
            default:
                break;
            }
            break;
        default:
            break;
        }
    }

    // Only a start leaves STOPPED, so a transition under way on another thread cannot undo a stop.
    private void setState(int newState) {
        synchronized(this) {
            if (state != PTE_STOPPED) {
                state = newState;
            }
        }
    }

    private void setKeyAndPoll(Capability newKey) {
        setKey(newKey);
        handleEvent(EV_POLL_TIMER_TICK);
    }

    private void setKey(Capability newKey) {
        synchronized(this) {
            currentKey = newKey;
        }
    }

    private void updateKey(Capability newKey) {
        setKey(newKey);
        handleEvent(EV_POLL_TIMER_TICK);
    }

    //hands the response to the table and raises the event matching the status it reports.
    private void processResponse(Object resp) {
        Capability cKey;
        synchronized(this) {
            cKey = currentKey;
        }

        // 1 reads the table, 0 schedules another poll, and -1 resets the key and fails. With
        // assertions off, any other value raises no event.
        int nextState = entryTable.compareValue(cKey, resp);
        //the table reports -1, 1 or 0.
        assert (nextState == -1) ||
        (nextState == 1) ||
        (nextState == 0);

        if (nextState == 1) {
            handleEvent(EV_POLL);
        } else if (nextState == 0) {
            handleEvent(EV_SCHEDULE_POLL);
        } else if (nextState == -1) {
            // The key is reset before the failure, so the retry starts from a fresh Capability.
            setKey(new Capability());
            handleEvent(EV_POLL_FAILED);
        }
    }

    /**
     * Raises the resume event.
     */
    private void resume() {
        handleEvent(EV_RESUME);
    }

    private void requestTable() {
        Capability cKey;
        synchronized(this) {
            cKey = currentKey;
        }

        // A null connection counts as a failed poll, which starts the timer again unless the state
        // is STOPPED.
        ServerConnection con = ConnectionManager.getInstance().connect(getNodeAddress());
        if (con != null) {
            con.addListener(this);

            Transaction trans = new Transaction();
            entryTable.addPacketHandlers(trans, cKey);

            try {
                EventHandler handler;
                DataPacket newReq;
                synchronized(this) {
                    handler = tableHandler;
                }

                // tableRequest is set before a completion reaches the handler, which compares
                // each completion against it.
                synchronized(sending) {
                    newReq = con.sendRequest(handler, null, trans,
                                                     4, Integer.MAX_VALUE,
                                                     0);

                    synchronized(this) {
                        tableRequest = newReq;
                    }
                }
            }
            catch(Exception ex) {
                // A send failure is logged and treated like a failed poll.
                System.out.println(entryTable + " table entry request send failed.");
                handleEvent(EV_POLL_FAILED);
            }
        } else {
            handleEvent(EV_POLL_FAILED);
        }
    }

    // A reply read before its request was kept waits here until it is.
    private void awaitSend() {
        synchronized(sending) {
        }
    }

    /**
     * startTimer and scheduleTimer both start the same timer. The state set beforehand decides
     * what the next tick does.
     */
    private synchronized void startTimer() {
        pollTimer.start();
    }

    private synchronized void scheduleTimer() {
        pollTimer.start();
    }

    private void stopTimer() {
        synchronized(this) {
            // Because the timer is stopped first, one tick raises at most one request, and the
            // next poll waits until the timer is started again.
            pollTimer.stop();
        }
        handleEvent(EV_GETNEXT);
    }

    private void requestLatest() {
        ServerConnection con = ConnectionManager.getInstance().connect(getNodeAddress());
        if (con != null) {
            con.addListener(this);

            Transaction trans = new Transaction();
            entryTable.addQueries(trans);

            try {
                EventHandler handler;
                DataPacket newReq;
                synchronized(this) {
                    handler = latestHandler;
                }
                synchronized(sending) {
                    newReq = con.sendRequest(handler, null, trans,
                                                     2, 1, 0);
                    synchronized(this) {
                        latestRequest = newReq;
                    }
                }
            }
            catch(Exception ex) {
                System.out.println(entryTable + " latest entry request send failed.");
                handleEvent(EV_POLL_FAILED);
            }
        } else {
            handleEvent(EV_POLL_FAILED);
        }
    }

    private void requestNext() {
        ServerConnection con = ConnectionManager.getInstance().connect(getNodeAddress());
        if (con != null) {
            con.addListener(this);

            Transaction trans = new Transaction();
            entryTable.addNotifications(trans);
            // A table that asks for nothing keeps its key, as if the reply had come at once.
            if (trans.size() == 0) {
                setKeyAndPoll(entryTable.transformValue(currentKey, trans.toArray()));
                return;
            }

            try {
                EventHandler handler;
                DataPacket newReq;
                synchronized(this) {
                    handler = nextHandler;
                }
                synchronized(sending) {
                    newReq = con.sendRequest(handler, null, trans,
                                                     2, 1, 0);
                    synchronized(this) {
                        nextRequest = newReq;
                    }
                }
            }
            catch(Exception ex) {
                handleEvent(EV_POLL_FAILED);
            }
        } else {
            handleEvent(EV_POLL_FAILED);
        }
    }

    /**
     * Called when a trigger event arrives.
     */
    public final void onEvent(ValueEvent evt) {
        // Moves DORMANT or POLLING to SCHEDULING. In SCHEDULING it only starts the timer again.
        handleEvent(EV_POLL_SUCCESS);
    }

    /**
     * Static bridge so the timer's listener calls back into the given instance.
     */
    public static void onTimerTick(TableEntryPoller theThis) {
        theThis.stopTimer();
    }
}
