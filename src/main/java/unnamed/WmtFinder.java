package unnamed;

import java.io.IOException;
import java.net.BindException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class WmtFinder {

   private DatagramSocket socket;

   private String broadcastAddress = "255.255.255.255";

   private InetAddress targetAddress;

   private Thread sendThread;

   private Thread listenThread;

   private Thread maintThread;

   private final List listeners = new ArrayList();

   private final Ipv4Address owner;

   private Object lock = new Object();

   public WmtFinder() {
      super();
      this.owner = null;
   }

   public WmtFinder(Ipv4Address owner) {
      super();
      Preconditions.requireNotNull(owner);
      this.owner = owner;
      this.targetAddress = owner.toInetAddress();
   }

   public final void start() {
      assert this.sendThread == null;

      try {
         this.maintThread = new Thread(new FinderMaintainer(this, null), "WmtFinder maint");
         this.maintThread.start();
         this.bindSocket();
         this.sendThread = new Thread(new FinderSender(this, null), "WmtFinder send");
         this.sendThread.start();
         this.listenThread = new Thread(new FinderListener(this, null), "WmtFinder listen");
         this.listenThread.start();
      } catch (SocketException e) {
         e.printStackTrace();
         this.notifyFailed();
      }
   }

   public final void stop() {
      try {
         if (this.sendThread != null) {
            this.sendThread.interrupt();
            this.listenThread.interrupt();
            this.sendThread.join();
            this.listenThread.join();
         }
      } catch (InterruptedException e) {
         e.printStackTrace();
      } finally {
         if (this.socket != null) {
            this.socket.close();
            this.socket = null;
         }
      }
   }

   private void sendLisa(InetAddress address) throws IOException {
      byte[] bytes = "LISA".getBytes();
      this.socket.send(new DatagramPacket(bytes, bytes.length, new InetSocketAddress(address, 26005)));
   }

   // binds to the first free port from 26006 to 26010
   private void bindSocket() throws SocketException {
      int port = 26006;

      while (true) {
         try {
            this.socket = new DatagramSocket(new InetSocketAddress(port));
            this.socket.setSoTimeout(100);
            return;
         } catch (BindException e) {
            if (port == 26010) {
               throw e;
            }

            ++port;
         }
      }
   }

   // parses a NUL separated "key=value" reply; a key ending in '=' takes the next part as its value
   private static Map parseMarge(String reply) {
      if (!reply.toUpperCase().startsWith("MARGE\u0000")) {
         return null;
      } else {
         ArrayList parts = new ArrayList();
         StringBuffer buffer = new StringBuffer();

         char ch;
         for (int index = "MARGE\u0000".length(); index < reply.length(); ++index) {
            if ((ch = reply.charAt(index)) == 0) {
               if (!buffer.toString().endsWith("=")) {
                  parts.add(buffer.toString());
                  buffer.setLength(0);
               }
            } else {
               buffer.append(ch);
            }
         }

         if (buffer.length() != 0) {
            parts.add(buffer.toString());
         }

         HashMap result = new HashMap();
         Iterator iterator = parts.iterator();

         String part;
         int separator;
         while (iterator.hasNext()) {
            if ((separator = (part = iterator.next().toString()).indexOf('=')) != -1) {
               result.put(part.substring(0, separator), part.substring(separator + 1));
            }
         }

         return result;
      }
   }

   private void notifyFound(HostEntry host) {
      synchronized (this.lock) {
         Iterator iterator = this.listeners.iterator();

         while (iterator.hasNext()) {
            ((HostListener)iterator.next()).notifyFound(host);
         }
      }
   }

   private void notifyFailed() {
      synchronized (this.lock) {
         Iterator iterator = this.listeners.iterator();

         while (iterator.hasNext()) {
            ((HostListener)iterator.next()).notifyFailed();
         }
      }
   }

   public final void addListener(HostListener listener) {
      synchronized (this.lock) {
         this.listeners.add(listener);
      }
   }

   private void sendHomer() throws IOException {
      byte[] bytes = "HOMER".getBytes();
      this.socket.send(new DatagramPacket(bytes, bytes.length, new InetSocketAddress(this.broadcastAddress, 26005)));
   }

   public static boolean probe(Ipv4Address address) {
      try {
         String base = "http://" + address + "/";
         new HttpDownloader().fetchString(base + "version.xml");
         return true;
      } catch (Exception e) {
         return false;
      }
   }

   public static Ipv4Address getOwner(WmtFinder finder) {
      return finder.owner;
   }

   public static void fireHostFound(WmtFinder finder, HostEntry host) {
      finder.notifyFound(host);
   }

   public static DatagramSocket getSocket(WmtFinder finder) {
      return finder.socket;
   }

   public static Map parseReply(WmtFinder finder, String reply) {
      return parseMarge(reply);
   }

   public static void fireSearchFailed(WmtFinder finder) {
      finder.notifyFailed();
   }

   public static void broadcastHomer(WmtFinder finder) throws IOException {
      finder.sendHomer();
   }

   public static InetAddress getTargetAddress(WmtFinder finder) {
      return finder.targetAddress;
   }

   public static void sendLisaTo(WmtFinder finder, InetAddress address) throws IOException {
      finder.sendLisa(address);
   }
}
