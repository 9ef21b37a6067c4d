package unnamed;

import java.util.EventListener;
import java.util.EventObject;

public final class StateEventDispatcher extends EventDispatcherBase
{
    public StateEventDispatcher()
    {
        super(StateListener.class, GuiStateEvent.class);
    }
    
    /**
     * Delivers a GuiStateEvent to a StateListener. Any other types throw ClassCastException.
     */
    public final void dispatch(final EventListener eventListener, final EventObject eventObject)
    {
        ((StateListener)eventListener).stateChanged((GuiStateEvent)eventObject);
    }
}
