/*
 * Carries a ConnectionStatus to listeners, with the sending SocketConnection as event source.
 */
package unnamed;

import java.util.EventObject;

public final class ValueEvent extends EventObject {

  public ConnectionStatus value;

  public ValueEvent(SocketConnection sender, ConnectionStatus checking) {
	 super(sender);
	 this.value = checking;
   }
}
