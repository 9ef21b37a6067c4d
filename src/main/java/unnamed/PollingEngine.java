/*
 * Builds a five-message channel poll, decodes each reply into a PollResult held in a pending list,
 * and publishes a snapshot of that list on request. onPollResult and flushPending share the list
 * under the instance lock. Start, stop, mode and pause calls pass straight through to the
 * ChannelStore.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Polls channel data and collects the results.
 */
public final class PollingEngine
    extends PollBase
    implements Pollable {
    private final ChannelStore engine;
    
    /**
     * A raw List of PollResult objects. onPollResult appends to it and clears it; flushPending
     * copies it.
     */
    private final List pending = 
        new ArrayList();

    /**
     * Constructs a polling engine.
     */
    public PollingEngine(String displayTag,
            Bus engineMap,
            CommandKey hostChannelMap,
            Watcher watcher,
            ViewContext r){
        super(watcher,r);
        engine = new ChannelStore(
                this,
                engineId,
                engineMap,
                hostChannelMap);
    }
    
    /* Applies the given poll mode. */
    public final void setMode(int mode){
        engine.setMode(mode);
    }
    
    public final void setPaused(boolean exclude){
        engine.paused = exclude;
    }
    
    public final void stopEngine(){
        engine.stop();
    }
    
    public final void startEngine(){
        engine.start();
    }
    
    public final void addPollRequests(Transaction q){
        // onPollResult reads values[1] to values[4] as capacity, modulation usage, fixed
        // modulation and maximum modulation. Changing the order of these adds therefore changes
        // which reply feeds which field.
        q.add(new Message(engine.getNode(),309,0));
        q.add(new ChannelMessage(engine.getNode(),310,0));
        q.add(new ChannelMessage(engine.getNode(),312,0));
        q.add(new ChannelMessage(engine.getNode(),311,0));
        q.add(new ChannelMessage(engine.getNode(),313,0));
    }
    
    public final void onPollResult(Object[] values){
        CapabilityRef p = (CapabilityRef)values[0];
        int transactionId = p.getTransactionId();
            
        Message m = (Message)values[0];
        
        Poll taken = null;
        
        try {
            int fieldID = FieldId.fromValue(m.value);
            taken = findPoll(fieldID);
            // A field value that FieldId.fromValue rejects, or that findPoll does not match, drops
            // the whole reply before pending is touched.
            if(taken == null) {
                return;
            }
        }
        catch(Exception e) {
            return;
        }
        
        ChannelMessage cm1 = (ChannelMessage)values[1];
        
        Capacity capacity = null;
        try {
            capacity = Capacity.fromCode(cm1.value);
        }
        catch(Exception e) {
            // A decode failure falls back to a default value. With assertions enabled,
            // assert(false) throws an AssertionError first, so the fallback applies only when
            // assertions are off.
            assert(false);
            capacity = Capacity.DEFAULT;
        }
        
        ChannelMessage cm2 = (ChannelMessage)values[2];
        
        Capacity channelModulationUsage = null;
        try {
            channelModulationUsage = Capacity.fromCode(cm2.value);
        }
        catch(Exception e) {
            assert(false);
            channelModulationUsage = Capacity.DEFAULT;
        }
        
        ChannelMessage cm3 = (ChannelMessage)values[3];
        
        Modulation2 fixedModulation = null;
        try {
            fixedModulation = Modulation2.fromCode(cm3.value);
        }
        catch(Exception e) {
            assert(false);
            fixedModulation = Modulation2.FSK4;
        }
        
        ChannelMessage cm4 = (ChannelMessage)values[4];
        
        Modulation2 maximumModulation = null;
        try {
            maximumModulation = Modulation2.fromCode(cm4.value);
        }
        catch(Exception e) {
            assert(false);
            maximumModulation = Modulation2.FSK4;
        }
        
        /**
         * Transaction 1 starts a new batch of pending results.
         */
        synchronized(this){
            // The clear and the add happen in one locked step, so a flush never copies a list that
            // has been reset but not yet refilled.
            if(transactionId == 1){
                pending.clear();
            }
            
            pending.add(new PollResult(
                    taken,
                    true,
                    capacity,
                    fixedModulation,
                    channelModulationUsage,
                    maximumModulation));
        }
    }    
    
    public final void flushPending(){
        PollResult[] poll = null;
        
        synchronized(this){
            poll =
                (PollResult[])pending.toArray(new PollResult[0]);
            /* Makes a copy of the list. */
       }
    
        // publishResults runs outside the lock, on the copy. A flush does not clear pending, so
        // the same results are published again until a reply with transaction id 1 resets the
        // list.
        publishResults(poll);
    }
}
