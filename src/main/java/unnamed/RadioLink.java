package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

/** 
 * Requests data for a radio over a cache connection and decodes the response into the radio.
 */
public final class RadioLink extends AbstractLink implements CacheListener
{
    // The handle of the outstanding request:
    private DataPacket request = null;

    // A message used to store outgoing parameters for the tx path, and incoming data when a response is received:
    private Transaction message = null;
    
    // A connection to the appropriate cache if we have one. In the event of loss of connection to the cache, we ask
    // the ConnectionManager for a new one:
    private ServerConnection link = null;
    
    /////////////////////////////////////////////////////////////////////////////////////
    // When the request is answered by a cache, process the response:                 //
    /////////////////////////////////////////////////////////////////////////////////////
    private EventHandler responseHandler = new EventHandler()
    {
        // Status 0 is the only status treated as a usable response. Any other status cancels the
        // outstanding request and starts the reconnect timer.
        public final void handle(Event event)
        {
            if(event.status == 0)
            {    
                Transaction msg;
                
                // This block locks the handler object itself, not the enclosing RadioLink.
                synchronized(this)
                {
                    msg = event.getTransaction();
                }
                
                // A failed transaction is handled as a failure:
                if(msg.isFailure())
                {
                    // onFailure rejects a null argument, then cancels the request and schedules a
                    // reconnect, just as a bad status does.
                    onFailure(msg);
                }

                // Relate the received data to the radio:
                else
                {
                    // The radio decodes the values directly on the thread that delivered the
                    // event.
                    radio.decode(msg.toArray());
                }
            }
            else
            {
                System.out.println(this + ": corrupted data is coming from the radio.");
                // scheduleRetry cancels first, so a late response to the cancelled request is not
                // expected to be decoded.
                scheduleRetry();
            }
        }
    };

    // The radio associated with this link:
    private Encodable radio = null;

    // The retry count passed with each request:
    private int retryCount = 0;
    
    // Flag to track if the link is active:
    private boolean running = false;

    // A timer for reconnect attempts:
    private Timer timer = null;

    // When set, requests are made with a limit of one instead of an unbounded one:
    public boolean fastMode = false;
    
    //////////////////////
    // RadioLink CTOR - //
    //////////////////////
    public RadioLink(Encodable radio, ReceivableItem item, Bus bus, CommandKey command)
    {
        super(bus, command, item);
        Preconditions.requireNotNull(radio, item);

        // Set the radio:
        this.radio = radio;
        
        // The Swing Timer fires on the event dispatch thread after 1000 ms. tick stops it at once,
        // so each scheduled retry yields one connect attempt.
        timer = new Timer(1000, new ActionListener()
        {
            public final void actionPerformed(ActionEvent e)
            {
                tick();
            }
        });
    }

    ////////////////////////
    // Configuration...
    ///////////////////////

    /////////////////////////////////////////////////////
    // Set the retry count for the link:
    /////////////////////////////////////////////////////
    public final synchronized void setRetryCount(int retries)
    {
        // Negative counts are rejected. Zero is allowed and is passed through unchanged to every
        // later request.
        Preconditions.checkArgument(retries >= 0, "Negative retry count");
        retryCount = retries;
    }
    
    ///////////////////////////
    // Start using the link: //
    ///////////////////////////
    public final void start()
    {
        // Set the running flag:
        synchronized(this)
        {
            // The flag is set before connecting, so a tick from a failed first connect still
            // proceeds.
            running = true;
        }
        
        // Establish communication with the bus:
        connect();
    }

    //////////////////////////////
    // Stop using the link now: //
    //////////////////////////////
    public final void stop()
    {
        synchronized(this)
        {
            running = false;
            // The timer is stopped under the lock before cancelling, and tick rechecks the flag,
            // so no pending tick reconnects after stop.
            timer.stop();
        }
        
        cancelRequest();
    }

    ////////////////////////////////
    // Attempt to connect to bus: //
    ////////////////////////////////
    private void connect()
    {
        // Defer our connection to the bus to the ConnectionManager:
        ServerConnection connection = ConnectionManager.getInstance().connect(getNodeAddress());
        
        // The field is overwritten even with null, so cancelRequest skips the cancel when no
        // connection was obtained.
        synchronized(this)
        {
            // Keep the connection around:
            link = connection;
        }

        // See if we have a connection:
        if(connection != null)
        {
            // Re-register ourselves for its events:
            connection.removeListener(this);
            // Removing before adding keeps this link registered once when connect runs again on
            // the same connection.
            connection.addListener(this);
            
            // Start using the connection now:
            startRequest();

            synchronized(this)
            {
            }
        }
        else
        {
            // Restart the 'reconnect' timer:
            scheduleRetry();
        }
    }
    
    //////////////////////////////////////////////////
    // Submit the request for data to the ACM cache //
    //////////////////////////////////////////////////
    private void startRequest()
    {
        Transaction msg = null;

        synchronized(this)
        {
            // Create a message to send with the request:
            message = new Transaction();
            // A fresh message is built for every request, so parameters from an earlier attempt
            // never leak into a retry.
            radio.encode(message);
            msg = message;
        }

        // Any exception while sending is caught and turned into a delayed retry rather than
        // propagated to the caller.
        try
        {
            EventHandler listener = null;
            ServerConnection link = null;
            
            synchronized(this)
            {
                // Save the response listener in a local var. to minimize the size of the synchronized block:
                listener = responseHandler;
                link = this.link;
            }
            
            // Request for the radio data to be sent:
            DataPacket message = null;
            
            // The fifth argument is the limit: 1 in fast mode, Integer.MAX_VALUE otherwise.
            // fastMode is read at send time, so a change applies from the next request.
            if(fastMode)
            {
                // Fast mode uses a limit of one:
                message = link.sendRequest(listener, null, msg, 2, 1, retryCount);    
            }
            else
            {
                // Otherwise the limit is unbounded:
                message = link.sendRequest(listener, null, msg, 2, Integer.MAX_VALUE, retryCount);
            }
            
            // Save the request object:
            DataPacket old = null;
            synchronized(this)
            {
                // The handle is kept so that cancelRequest can withdraw this exact request later.
                old = request;
                request = message;
            }

            // The request this one takes the place of (a refresh of a running link, on any thread) is withdrawn:
            link.prepareRequest(old);
        }
        catch(Exception e)
        {
            // Delay the next reconnect attempt:
            scheduleRetry();
        }
    }

    ////////////////////////////////////////////
    // Cancel any outstanding step requests.  //
    ////////////////////////////////////////////
    private void cancelRequest()
    {
        // See if we have an active cache connection:
        boolean hasRequest = false;
        
        synchronized(this)
        {
            // Only the check is locked; the cancel itself runs without holding the lock.
            hasRequest = request != null;
        }
        
        if(hasRequest)
        {
            try
            {
                // Tell the cache to stop waiting for data:
                ServerConnection link = null;
                DataPacket request = null;
                
                synchronized(this)
                {
                    link = this.link;
                    request = this.request;
                }
                
                // A null link means no connection was obtained, so there is nothing to cancel or
                // unregister.
                if(link != null)
                {
                    // Cancel the request:
                    link.prepareRequest(request);
                
                    // Tell the cache we no longer want events:
                    link.removeListener(this);
                }
            }
            catch(Exception e)
            {}
        }
    }

    ////////////////////////////////////////////
    // Retry connecting after a little while: //
    ////////////////////////////////////////////
    private void scheduleRetry()
    {
        // Stop any outstanding request:
        cancelRequest();
        
        // Delay our next attempt:
        synchronized(this)
        {
            // This is reached from failures anywhere above. The timer is what eventually calls
            // connect again.
            timer.start();
        }
    }
    
    /////////////////////////////////////////
    // Handle 'reconnect' timer trigger... // 
    /////////////////////////////////////////
    private void tick()
    {
        boolean running = false;
        
        synchronized(this)
        {
            // A repeating Swing Timer would otherwise fire every second. running is copied under
            // the lock and used after release.
            timer.stop();
            running = this.running;
        }
        
        // Only proceed if the link is active:
        if(running)
        {
            connect();
        }
    }
    
    //////////////////////////////////////
    // Respond to a comm. failure notice:
    //////////////////////////////////////
    public final void onEvent(ValueEvent e)
    {
        // A null event is rejected before any retry is scheduled.
        Preconditions.requireNotNull(e);
        scheduleRetry();
    }

    // A failed reply is told to the item, then the request is made again after a while.
    private void onFailure(Transaction reply)
    {
        Preconditions.requireNotNull(reply);
        reportFailure(reply);
        scheduleRetry();
    }
}
