/*
 * Connection used to restore a configuration to a device. open connects to port 26000 at the given
 * IPv4 address with a read timeout, and beginRestore hands a restore file to a FastRestoreStrategy
 * that sends and monitors over this socket. Registered listeners receive progress and message
 * callbacks from the strategy's threads. abort stops the strategy and closes the socket. open must
 * come before beginRestore, since the strategy reads the socket field when it starts.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class RestoreSocket {
   private Socket socket;
   /**
    * A HashSet registers a listener added twice only once, and callbacks go out in no set order.
    */
   private final Set listeners = new HashSet();
   private final FastRestoreStrategy strategy = new FastRestoreStrategy(this);

   public final void open(Ipv4Address ip) throws IOException {
      this.connect(ip, 26000);
   }

   private void connect(Ipv4Address ip, int port) throws IOException {
      log("RestoreSocket.open " + ip + ":" + port);
      this.socket = new Socket(InetAddress.getByName(ip.toString()), port);
      this.setTimeout('\uea60');
   }

   private void setTimeout(int timeout) throws SocketException {
      this.socket.setSoTimeout(timeout);
   }

   public final void beginRestore(RestoreFile restoreFile) throws IOException {
      log("Beginning restore from '" + restoreFile.file.getName() + "' using strategy '" + this.strategy.getClass().getName() + "'.");
      this.strategy.start(restoreFile);
   }

   private static void log(String message) {
      System.out.println(message);
   }

   private void notifyProgress(int progress) {
      Iterator iterator = this.listeners.iterator();

      while(iterator.hasNext()) {
         RestoreListener item = (RestoreListener)iterator.next();
         RestoreListener listener;
         (listener = item).onProgress(progress);
      }

   }

   private void notifyMessage(String message) {
      Iterator iterator = this.listeners.iterator();

      while(iterator.hasNext()) {
         RestoreListener item = (RestoreListener)iterator.next();
         RestoreListener listener;
         (listener = item).onMessage(message);
      }

   }

   public final void close() throws IOException {
      // Calling close before open does nothing.
      if (this.socket == null) {
         return;
      }
      this.socket.close();
   }

   public final void addListener(RestoreListener listener) {
      this.listeners.add(listener);
   }

   private void stopStrategy() {
      this.strategy.stop();
   }

   public final void abort() {
      // Stopping first wakes a sender waiting for replies, and closing the socket then ends
      // blocked reads and writes.
      this.stopStrategy();

      try {
         this.close();
      } catch (IOException e) {
         e.printStackTrace();
      }

   }

   /**
    * These static accessors let FastRestoreStrategy reach the socket and the private notify
    * methods.
    */
   public static Socket getSocket(RestoreSocket restoreSocket) {
      return restoreSocket.socket;
   }

   public static void logMessage(RestoreSocket restoreSocket, String message) {
      log(message);
   }

   public static void notifyMessage(RestoreSocket restoreSocket, String message) {
      restoreSocket.notifyMessage(message);
   }

   public static void notifyProgress(RestoreSocket restoreSocket, int progress) {
      restoreSocket.notifyProgress(progress);
   }
}
