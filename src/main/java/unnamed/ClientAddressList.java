/*
 * Builds a text listing of client hosts from numbered entries requested over a RequestChannel.
 * describeClients fetches IPv4 addresses one index at a time, resolves each to a host name by
 * reverse lookup, sorts the names and joins them into one indented string. In that string, a run
 * of equal names collapses into a single line with a connection count. The count covers every copy
 * of a name only because sorting happens before joining.
 */
package unnamed;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ClientAddressList {
   private RequestChannel source;

   public ClientAddressList(RequestChannel source) {
      this.source = source;
   }

   public final String describeClients() {
      Ipv4Address[] addresses;
      String[] names;
      // The sort puts equal names side by side. joinLines counts only adjacent duplicates, so
      // without the sort one host would appear on several lines.
      Arrays.sort(names = resolveHostNames(addresses = this.fetchClients()));
      String s;
      return s = joinLines(names);
   }

   /**
    * Walks the sorted array in runs of equal strings, and each run becomes one line prefixed by a
    * newline and eight spaces. For {"a","a","b"} the result is the line "a - 2 connections"
    * followed by the line "b". An empty array gives an empty string.
    */
   private static String joinLines(String[] names) {
      StringBuffer buffer = new StringBuffer();
      int pos = 0;

      while(true) {
         int start = pos;
         if (pos >= names.length) {
            return buffer.toString();
         }

         String s = names[start];

         int count;
         // Extends the run while the next name matches, so count is at least 1 for each run.
         for(count = 1; start + count < names.length && s.equals(names[start + count]); ++count) {
         }

         buffer.append("\n        ");
         buffer.append(s);
         if (count > 1) {
            buffer.append(" - ");
            buffer.append(count);
            buffer.append(" connections");
         }

         // Jumps past the whole run so each distinct name is written once.
         pos = start + count;
      }
   }

   /**
    * Resolves each address through InetAddress. On UnknownHostException the dotted address text is
    * used as the name, so the result always has one entry per input address.
    */
   private static String[] resolveHostNames(Ipv4Address[] addresses) {
      String[] names = new String[addresses.length];

      for(int i = 0; i < addresses.length; ++i) {
         Ipv4Address address = addresses[i];
         try {
            names[i] = InetAddress.getByName(address.toString()).getHostName();
         } catch (UnknownHostException e) {
            names[i] = address.toString();
            e.printStackTrace();
         }
      }

      return names;
   }

   /**
    * Requests entries at index 1, 2, 3, and so on until a status-33 response, or no reply. The
    * index advances on every pass, including after a failure.
    */
   private Ipv4Address[] fetchClients() {
      List clients = new ArrayList();
      int index = 0;

      while(true) {
         ++index;
         Transaction request;
         (request = new Transaction()).add(new OctetStringValue(ConstantPool.DEFAULT_NODE, 862, index));
         Transaction response;
         // A null reply or a status-33 reply ends the scan and returns the addresses collected so
         // far. Because of this check, a null reply never reaches the branches below.
         if (isSuccess(response = this.source.request(request, 2, 90000)) || response == null) {
            return (Ipv4Address[])clients.toArray(new Ipv4Address[clients.size()]);
         }

         if (isFailure(response)) {
            System.out.println("Error while receiving client information: " + response.describe() + ". Retrying.");
         } else {
            Ipv4Address address;
            // The first entry of a good reply holds the address octets. An all-zero address is
            // dropped, but the scan still moves on to the next index.
            if (!(address = Ipv4Address.fromBytes(((OctetStringValue)response.toArray()[0]).octets)).toString().equals("0.0.0.0")) {
               clients.add(address);
            }
         }
      }
   }

   /**
    * A non-zero status other than 33 counts as a failure. In fetchClients null has already
    * returned, so only the status test matters there.
    */
   private static boolean isFailure(Transaction response) {
      if (response == null) {
         return true;
      } else if (response.hasNonZeroStatus() && !response.hasStatus(33)) {
         return true;
      }
      return false;
   }

   private static boolean isSuccess(Transaction response) {
      if (response != null && response.hasStatus(33)) {
         return true;
      }
      return false;
   }
}
