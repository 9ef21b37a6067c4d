/*
 * Drives one configuration preparation through three states, with handleEvent as the single entry
 * point. The two anonymous handlers and the private start methods feed each outcome back into
 * handleEvent as an event code. A CMD_PREPARE_CONFIG sends a setup request, whose reply through
 * setupHandler moves the machine to polling. Each poll reply through pollHandler then either polls
 * again or ends the run. The session field is shared: every send replaces it, and each handler
 * treats a reply whose source is not the current session as a failure.
 */
package unnamed;

// state machine that asks the agent to prepare its configuration and then
// polls until the configuration is ready
public final class ConfigRefreshController extends ConfigBase {

    // state constants
    private static final int STATE_INITIALISED = 0;
    private static final int STATE_SETUP = 1;
    private static final int STATE_POLL = 2;

    // command and event constants
    private static final int CMD_PREPARE_CONFIG = -3;
    private static final int CMD_CANCEL = -2;

    private static final int EVENT_START_OP = -1;
    private static final int EVENT_FAILED = 0;
    private static final int EVENT_COMPLETED = 1;
    private static final int EVENT_POLL_AGAIN = 2;
    private static final int EVENT_PREPARE_FAILED = 3;
    private static final int EVENT_PREPARED = 4;

    /**
     * Counts the poll sends that threw during the current preparation. It is reset to zero only
     * when CMD_PREPARE_CONFIG starts a run, and only startPoll increments it.
     */
    private int failedSends;

    private EventHandler setupHandler = new EventHandler(){
        public final void handle(Event event){
            // The source check ties a reply to the latest request, because session is replaced on
            // every send.
            if(session == null || !session.equals(event.getSource())){
                handleEvent(EVENT_FAILED);
                return;
            }
            // check data
            if(event.type == 0){
                // Only an event of type 0 carries a reply. The pending transaction is then taken
                // from the session, and any non-zero status counts as a failed setup.
                Transaction transaction = session.pollPending();
                if(transaction.hasNonZeroStatus()){
                    transaction.describe();
                    handleEvent(EVENT_FAILED);
                }else{
                    // success
                    handleEvent(EVENT_COMPLETED);
                }
            }else{
                handleEvent(EVENT_FAILED);
            }
        }
    };

    private EventHandler pollHandler = new EventHandler(){
        public final void handle(Event event){
            if(session == null || !session.equals(event.getSource())){
                handleEvent(EVENT_FAILED);
                return;
            }
            // check data
            if(event.type == 0){
                Transaction transaction = session.pollPending();
                if(transaction.hasNonZeroStatus()){
                    // Any non-zero status yields EVENT_FAILED, which in STATE_POLL sends another
                    // poll; status 66 skips describe().
                    if(transaction.hasStatus(66)){
                        handleEvent(EVENT_FAILED);
                    }else{
                        transaction.describe();
                        handleEvent(EVENT_FAILED);
                    }
                }else{
                    int value;
                    // check returned value
                    Object[] objects = transaction.toArray();
                    // The reply's first object is read as an integer. Values 1 and 2 poll again, 3
                    // ends the run with finish(), 4 ends it as a failed preparation, and any other
                    // value polls again through EVENT_FAILED.
                    IntegerObject temp = (IntegerObject)objects[0];
                    value = temp.value;
                    new StringBuffer().append("Config Refresh poll value - ").append(value).toString();
                    switch(value){
                        case 1:
                        case 2:
                            // not ready yet, poll again
                            handleEvent(EVENT_POLL_AGAIN);
                            break;
                        case 3:
                            // data is ready, done
                            handleEvent(EVENT_PREPARED);
                            break;
                        case 4:
                            handleEvent(EVENT_PREPARE_FAILED);
                            break;
                        default:
                            handleEvent(EVENT_FAILED);
                            break;
                    }
                }
            }else{
                handleEvent(EVENT_FAILED);
            }
        }
    };

    /**
     * Creates a new instance of ConfigRefreshController.
     */
    public ConfigRefreshController(String key, Bus bus, CommandKey errorSink){
        super(key, bus, errorSink);
        this.setState(STATE_INITIALISED);
    }

    /**
     * Dispatches first on the current state and then on the event. An event not listed for that
     * state leaves the state unchanged. Every path that ends a run, whether done, failed or
     * cancelled, sets STATE_INITIALISED, so a later CMD_PREPARE_CONFIG can start again.
     */
    public final void handleEvent(int event){
        StringBuffer buffer;

        switch(this.state){
            case STATE_INITIALISED:
                switch(event){
                    case CMD_PREPARE_CONFIG:
                        // The state is set before startSetup because a send that throws calls
                        // handleEvent(EVENT_FAILED) at once. Only STATE_SETUP maps that event back
                        // to STATE_INITIALISED with the failure message.
                        this.setState(STATE_SETUP);
                        failedSends = 0;
                        this.startSetup();
                        break;
                    default:
                        buffer = new StringBuffer();
                        buffer.append("Unexpected event - ").append(event).append(" in state - ").append(this.state).toString();
                        break;
                }
                break;
            case STATE_SETUP:
                switch(event){
                    case EVENT_START_OP:
                    case EVENT_FAILED:
                        this.setState(STATE_INITIALISED);
                        onPrepareFailed();
                        break;
                    case EVENT_COMPLETED:
                        // Set before startPoll so that a failed send, which is reported back
                        // synchronously, is handled as a poll failure.
                        this.setState(STATE_POLL);
                        this.startPoll();
                        break;
                    case CMD_CANCEL:
                        this.setState(STATE_INITIALISED);
                        this.cancel();
                        break;
                    default:
                        buffer = new StringBuffer();
                        buffer.append("Unexpected event - ").append(event).append(" in state - ").append(this.state).toString();
                        break;
                }
                break;
            case STATE_POLL:
                switch(event){
                    case EVENT_PREPARE_FAILED:
                        this.setState(STATE_INITIALISED);
                        onPrepareFailed();
                        break;
                    case EVENT_PREPARED:
                        this.setState(STATE_INITIALISED);
                        this.finish();
                        break;
                    case EVENT_POLL_AGAIN:
                    case EVENT_START_OP:
                    case EVENT_FAILED:
                        // All three events retry. For example, a send that throws nine times nests
                        // nine startPoll calls through here, each after its wait, and the tenth
                        // throw sends EVENT_PREPARE_FAILED instead. Failures reported by
                        // pollHandler also land here but do not change failedSends.
                        this.startPoll();
                        break;
                    case CMD_CANCEL:
                        this.setState(STATE_INITIALISED);
                        this.cancel();
                        break;
                    default:
                        buffer = new StringBuffer();
                        buffer.append("Unexpected event - ").append(event).append(" in state - ").append(this.state).toString();
                        break;
                }
                break;
        }
    }

    private void onPrepareFailed(){
        this.logMessage("Could not prepare configuration for writing.");
    }

    /**
     * Sends the same object that startPoll reads, with its value set to 1, and registers
     * setupHandler for the reply. The returned session becomes the one that replies are checked
     * against.
     */
    private void startSetup(){
        Transaction transaction;
        // request the configuration to be prepared
        IntegerObject integer = new IntegerObject(ConstantPool.defaultName, 517, new Capability(0));
        integer.value = 1;
        transaction = new Transaction(integer);
        try{
            this.session = this.getFactory().sendRequest(setupHandler, this, transaction, 8, 1, 0);
        }catch(Exception exception){
            handleEvent(EVENT_FAILED);
        }
    }

    private void startPoll(){
        Transaction transaction;
		// wait half a second before polling
		try{
			// The pause runs on the calling thread before every poll, including each retry after a
			// failed send.
			Thread.sleep(500);
		}catch(Exception e){
			e.printStackTrace(System.out);	
		}
        // poll
		IntegerObject integer = new IntegerObject(ConstantPool.defaultName, 517, new Capability(0));
        transaction = new Transaction(integer);
        try{
            this.session = this.getFactory().sendRequest(pollHandler, this, transaction, 2, 1, 0);
        }catch(Exception exception){
            // A send that fails polls again, while the connection is made again; the tenth failed
            // send of a preparation ends it.
            handleEvent(++failedSends < 10 ? EVENT_FAILED : EVENT_PREPARE_FAILED);
        }
    }

}
