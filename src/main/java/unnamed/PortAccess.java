/*
 * Declares what a port offers: opening a session, setting a handler, descriptive strings, input
 * and output polls, state flags, and an index and count per CellRole.
 */
package unnamed;

public interface PortAccess {
    Observable openSession(ComponentType p0, ChannelType p1, boolean p2);
    
    void setHandler(PortHandler p0);
    
    String getName();
    
    String getDescription();
    
    Poll getInputPort();
    
    Poll getOutputPort();
    
    String getStatus();
    
    String getSerial();
    
    boolean isConnected();
    
    int indexOf(CellRole p0);
    
    boolean isEnabled();
    
    int countOf(CellRole p0);
}
