/*
 * Runs the receive loop of a WmtFinder search. It reads datagrams from the finder's socket until
 * its thread is interrupted and keeps only replies from port 26005 that the finder can parse. It
 * reports each one as a HostEntry built from the sender's address and the RadioName and RadioBadge
 * fields.
 */
package unnamed;

import java.net.DatagramPacket;
import java.net.SocketTimeoutException;
import java.util.Map;

public final class FinderListener implements Runnable {

   private final WmtFinder owner;

   private FinderListener(WmtFinder owner) {
      super();
      this.owner = owner;
   }

   public final void run() {
      try {
         byte[] data = new byte[1522];
         DatagramPacket packet = new DatagramPacket(data, data.length);

         // The socket's 100 ms receive timeout ends each blocked receive, so the interrupt flag is
         // checked again at least that often; the timeout itself is ignored.
         while (!Thread.interrupted()) {
            try {
               WmtFinder.getSocket(this.owner).receive(packet);
               String reply = new String(packet.getData(), packet.getOffset(), packet.getLength());
               Map fields;
               if (packet.getPort() == 26005 && (fields = WmtFinder.parseReply(this.owner, reply)) != null) {
                  String hostAddress = packet.getAddress().getHostAddress();
                  WmtFinder.fireHostFound(this.owner, new HostEntry(hostAddress, (String)fields.get("RadioName"), (String)fields.get("RadioBadge")));
               }
            } catch (SocketTimeoutException e) {
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
         WmtFinder.fireSearchFailed(this.owner);
      }
   }

   public FinderListener(WmtFinder owner, Object tag) {
      this(owner);
   }
}
