package unnamed;

/**
 * A plug-in subset of the protocol finite state machine concerned solely with
 * saving and switching to a configuration.
 * <p>
 * States: 5 idle, 0 awaiting the save reply, 1 polling the save result,
 * 2 awaiting the switch reply, 3 polling the switch result, 4 polling the
 * final configuration status.
 */
public final class ConfigSwitchState extends ConfigBase {

    private int failedSends;

    /**
     * An event handler that deals with the asynchronous response to a send to
     * save the configuration.
     */
    private EventHandler saveHandler = 
    new EventHandler() {

        /*
         * A reply to another request, a failed event or a non-zero status in
         * the returned transaction all count as an error.
         */
        public final void handle(Event e){
            // request always holds the latest send, so a reply to an earlier request, or one that
            // arrives when nothing is outstanding, is treated as event 0.
            if (request == null || !request.equals(e.getSource())){
                onEvent(0);
                return;
            }

            if (e.errorCode != 0) {
                onEvent(0);
                return;
            }

            /* No error with transaction. But does transaction contain
             * non-zero status?
             */
            Transaction t = request.pollPending();
            // A non-zero status is described and then handled as event 0, the same as a transport
            // error.
            if(t.hasNonZeroStatus()){
                t.describe();
                onEvent(0);
                return;
            }

            onEvent(2);
        }
    };

    /**
     * An event handler that deals with the asynchronous response to polling
     * the result of the save.
     */
    private EventHandler savePollHandler = 
        new EventHandler() {

            public final void handle(Event e){
                if (request == null || !request.equals(e.getSource())){
                    onEvent(0);
                    return;
                }

                if (e.errorCode != 0) {
                    onEvent(0);
                    return;
                }

                /* No error with transaction. But does transaction contain
                 * non-zero status?
                 */
                Transaction t = request.pollPending();

                if(t.hasNonZeroStatus()){
                    // Status 66 gives the same event 0 as any other non-zero status, but skips
                    // t.describe().
                    if(t.hasStatus(66)){
                        onEvent(0);
                        return;
                    }
                    
                    t.describe();
                    onEvent(0);
                    return;
                }

                Object[] values = t.toArray();

                ChannelMessage message = (ChannelMessage) values[0];
                int poll = message.value;

                new StringBuffer().append(
                "Config save poll value - ").append(poll).toString();

                // Maps the save poll: 1 or 2 means still in progress (event 3, poll again), 3
                // means saved (event 5, switch next) and 4 means failed (event 4). Any other value
                // becomes event 0, which in state 1 also leads to another poll.
                switch(poll){
                case 1:
                case 2:
                    onEvent(3);
                    return;
                case 3:
                    onEvent(5);
                    return;
                case 4:
                    onEvent(4);
                    return;
                default:
                    onEvent(0);
                    return;
                } /* switch */
            }
        };

    /**
     * An event handler that deals with the asynchronous response to a send to
     * switch to the configuration data recently saved.
     */
    private EventHandler switchHandler = 
        new EventHandler() {

            public final void handle(Event e){
                if (request == null || !request.equals(e.getSource())){
                    onEvent(0);
                    return;
                }

                if (e.errorCode != 0) {
                    onEvent(0);
                    return;
                }

                /* No error with transaction. But does transaction contain
                 * non-zero status?
                 */
                Transaction t = request.pollPending();
                if(t.hasNonZeroStatus()){
                    t.describe();
                    onEvent(0);
                    return;
                }

                onEvent(6);
            }
        };

        /**
         * An event handler that deals with the asynchronous response to polling
         * the configuration result after a recent switch.
         */
        private EventHandler switchPollHandler = 
            new EventHandler() {

                public final void handle(Event e){
                    if (request == null || !request.equals(e.getSource())){
                        onEvent(0);
                        return;
                    }

                    if (e.errorCode != 0) {
                        onEvent(0);
                        return;
                    }

                    /* No error with transaction. But does transaction contain
                     * non-zero status?
                     */
                    Transaction t = request.pollPending();
                    if(t.hasNonZeroStatus()){
                        if(t.hasStatus(66)){
                            onEvent(0);
                            return;
                        }
                        
                        t.describe();
                        onEvent(0);
                        return;
                    }

                    Object[] values = t.toArray();
                    ChannelMessage message = (ChannelMessage) values[0];
                    int poll = message.value;

                    new StringBuffer().append(
                    "Config poll switch value - ").append(poll).toString();

                    // Same pattern for the switch: 1 or 2 in progress (7), 3 switched (8, go on to
                    // the status poll), 4 failed (9), anything else 0.
                    switch(poll){
                    case 1:
                    case 2:
                        onEvent(7);
                        return;
                    case 3:
                        onEvent(8);
                        return;
                    case 4:
                        onEvent(9);
                        return;
                    default:
                        onEvent(0);
                        return;
                    } /* switch */
                }
            };

            /**
             * An event handler that deals with the asynchronous response to
             * polling the configuration status after the switch.
             */
            private EventHandler statusPollHandler = 
                new EventHandler() {

                    public final void handle(Event e){
                        if (request == null || !request.equals(e.getSource())){
                            onEvent(0);
                            return;
                        }

                        if (e.errorCode != 0) {
                            onEvent(0);
                            return;
                        }

                        /* No error with transaction. But does transaction contain
                         * non-zero status?
                         */
                        Transaction t = request.pollPending();
                        if(t.hasNonZeroStatus()){
                            if(t.hasStatus(66)){
                                onEvent(0);
                                return;
                            }
                            
                            t.describe();
                            onEvent(0);
                            return;
                        }

                        Object[] values = t.toArray();
                        ChannelMessage message = (ChannelMessage) values[0];
                        int poll = message.value;

                        new StringBuffer().append(
                                "Config status value - ").append(poll).toString();

                        // Only 2 completes the switch. A value of 6 is polled again (event 11),
                        // and every other value is a final status error (event 12).
                        switch(poll){
                        case 2:
                            onEvent(10);
                            return;
                        case 6:
                            onEvent(11);
                            return;
                        default:
                            onEvent(12);
                            return;
                        } /* switch */
                    }
                };

    /**
     * Starts idle in state 5; only event -3 leaves it.
     */
    public ConfigSwitchState(String tag, Bus plan, CommandKey er){
        super(tag,plan,er);
        setState(5);
        return;
    }

    public final void handleEvent(int event) {
        onEvent(event);
    }

    /**
     * Drives the state machine. Event -2 in any state other than idle returns to idle and calls
     * restart(). In the polling states 1, 3 and 4, events -1 and 0 lead to another poll rather
     * than a failure report. An event that a state does not handle leaves the switch without
     * changing state.
     */
    public final void onEvent(int event) {
        switch(state) {
    
        case 0:
            switch(event){
            case -2:
                /* Goto start. */
                setState(5);
                restart();
                return;
            case -1:
            case 0:
                setState(5);
                reportSaveError();
                return;
            case 2:
                setState(1);
                pollSaveResult();
                return;
            default:
                break;
            }
            break;
            
        case 1:
            switch(event){
            case -2:
                /* Goto start. */
                setState(5);
                restart();
                return;
            case -1:
            case 0:
            case 3:
                /* Send another poll for save, whatever the previous
                 * result was. */
                pollSaveResult();
                return;
            case 4:
                setState(5);
                reportSaveError();
                return;
            case 5:
                setState(2);
                sendSwitchConfig();
                return;
            default:
                break;
            }
            break;
            
        case 2:
            switch(event){
            case -2:
                /* Goto start. */
                setState(5);
                restart();
                return;
            // Here -1 is ignored and the state stays at 2. In states 0, 1, 3 and 4 it is handled
            // like 0.
            case -1:
                return;
            case 0:
                setState(5);
                reportSwitchError();
                return;
            // The connection is shut down before the switch result is polled. From here on, polls
            // go through secondaryLink() rather than primaryLink().
            case 6:
                if(isConnected()){
                    ConnectionManager.getInstance().shutdown();
                }
                setState(3);
                pollSwitchResult();
                return;
            default:
                break;
            }
            break;
            
        case 3:
            switch(event){
            case -2:
                /* Goto start. */
                setState(5);
                restart();
                return;
            case -1:
            case 0:
            case 7:
                pollSwitchResult();
                return;
            case 8:
                setState(4);
                pollStatusResult();
                return;
            case 9:
                setState(5);
                reportSwitchError();
                return;
            default:
                break;
            }
            break;
            
        case 4:
            switch(event){
            case -2:
                /* Goto start. */
                setState(5);
                restart();
                return;
            case -1:
            case 0:
            case 11:
                pollStatusResult();
                return;
            case 10:
                setState(5);
                completeSwitch();
                return;
            case 12:
                setState(5);
                reportFinalStatusError();
                return;
            default:
                break;
            }
            break;
            
        case 5:
            switch(event){
            case -3:
                setState(0);
                failedSends = 0;
                sendSaveConfig();
                return;
            default:
                break;
            }
            break;

        // An unknown state returns at once, without reaching the unexpected-event message.
        default:
            return;
        } /* switch event */
        
        new StringBuffer().append("Unexpected event - ").append(event)
                .append(" in state - ").append(state).toString();
        
    }
    
    /**
     * Report to the user that the final status was incorrect.
     */
    private void reportFinalStatusError() {
        reportError("Final status value was incorrect.");
        return;
    }

    /**
     * Report to the user that switching failed.
     */
    private void reportSwitchError() {
        reportError("Could not switch configuration.");
        return;
    }

    /**
     * Report to the user that saving failed.
     */
    private void reportSaveError() {
        reportError("Could not save configuration.");
        return;
    }
    
    /**
     * Build the request to save the configuration and send it. Return
     * immediately leaving the handler to deal with the response.
     */
    private void sendSaveConfig() {
        // sleep(0) gives no real pause; only the save and switch result polls wait 1000 ms.
        try { Thread.sleep(0); }
        catch(Exception e) { e.printStackTrace(System.out);};

        // The save transaction carries two messages: 171 with value 0, plus 168 set to 1, the same
        // message that pollSaveResult later reads back.
        ChannelMessage message = new ChannelMessage(
                ConstantPool.DEFAULT_NODE,
                171,
                new Capability(0));
        message.value = 0;

        Transaction t = new Transaction(message);

        ChannelMessage observer = 
            new ChannelMessage(
                    ConstantPool.DEFAULT_NODE,
                    168,
            new Capability(0));
        observer.value = 1;
        t.add(observer);

        try {
            request = primaryLink().sendRequest(
                    saveHandler, this,
                    t,
                    8,
                    1,
                    0);
        }
        catch (Exception ex){
            // A send failure is fed back as event 0 while still in the state just set. Here that
            // is state 0, so it ends in reportSaveError.
            onEvent(0);
            return;
        }
    }
    
    /**
     * Send a poll to determine the result of the save.
     */
    private void pollSaveResult() {

        // Waits one second before every save poll, so a save that stays in progress is polled
        // about once a second. The sleep blocks whichever thread called onEvent.
        try { Thread.sleep(1000); }
        catch(Exception e) { e.printStackTrace(System.out);};

        ChannelMessage poll = new ChannelMessage(ConstantPool.DEFAULT_NODE,
                168,
                new Capability(0));
        Transaction t = new Transaction(poll);

        try {
            request = primaryLink().sendRequest(savePollHandler,
                    this,
                    t,
                    2,
                    1,
                    0);
        }
        catch (Exception ex){
            // In state 1, event 0 means another poll, so a failing send is retried after a further
            // one-second pause, while the connection is made again; the tenth failed send of a
            // commit is reported as a save failure.
            onEvent(++failedSends < 10 ? 0 : 4);
            return;
        }
    }
    
    
    /**
     * Build the request to switch to the saved configuration and send it.
     * Return immediately leaving the handler to deal with the response.
     */
    private void sendSwitchConfig() {
        try { Thread.sleep(0); }
        catch(Exception e) { e.printStackTrace(System.out);};
        

        ChannelMessage message = new ChannelMessage(
                ConstantPool.DEFAULT_NODE,
                169,
                new Capability(0));
        message.value = 1;

        Transaction t = new Transaction(message);

        try {
            request = primaryLink().sendRequest(
                    switchHandler, this,
                    t,
                    8,
                    1,
                    0);
        }
        catch (Exception ex){
            onEvent(0);
            return;
        }
    }
    
    /**
     * Send a poll to determine the result of the switch.
     */
    private void pollSwitchResult() {

        /* Pause before polling. */
        try { Thread.sleep(1000); }
        catch(Exception e) { e.printStackTrace(System.out);};

        ChannelMessage poll = new ChannelMessage(ConstantPool.DEFAULT_NODE,
                169,
                new Capability(0));
        Transaction t = new Transaction(poll);

        try {
            // Switch results are polled over secondaryLink(), after the connection shutdown in
            // onEvent.
            request = secondaryLink().sendRequest(switchPollHandler,
                    this,
                    t,
                    2,
                    1,
                    0);
        }
        catch (Exception ex){
            onEvent(++failedSends < 10 ? 0 : 9);
            return;
        }
    }

    
    /**
     * The final step: poll the configuration status.
     */
    private void pollStatusResult() {

        try { Thread.sleep(0); }
        catch(Exception e) { e.printStackTrace(System.out);};

        // Reads message 174. statusPollHandler treats only value 2 as success.
        ChannelMessage poll = new ChannelMessage(ConstantPool.DEFAULT_NODE,
                174,
                new Capability(0));
        Transaction t = new Transaction(poll);
        try {
            request = secondaryLink().sendRequest(statusPollHandler,
                    this,
                    t,
                    2,
                    1,
                    0);
        }
        catch (Exception ex){
            onEvent(++failedSends < 10 ? 0 : 12);
            return;
        }
    }


}
