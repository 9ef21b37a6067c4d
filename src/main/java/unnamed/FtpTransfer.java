/*
 * Streams a file to an FTP client over the session's data socket in ASCII or binary mode, and
 * reports progress with reply codes: 150 before data flows, 226 on success and 426 on failure.
 * Both methods first skip the session's restart offset. On both the success and the failure path
 * they close the output, the socket and the input.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.Socket;

public abstract class FtpTransfer {

  public static void sendAscii(String arg, FtpSession session) {
    BufferedReader in = null;
    PrintWriter out = null;
    in = new BufferedReader(session.fileSystem.openReader(arg));
    Socket s = session.openDataSocket();
    session.reply((new StringBuffer()).append("150 Opening ASCII mode data connection for ").append(arg).toString());
    String m_Data = null;
    try {
      // The offset is skipped in characters of the reader, not in bytes of the file.
      if (session.restartOffset > 0)
        in.skip(session.restartOffset);
      out = new PrintWriter(s.getOutputStream());
      while ((m_Data = in.readLine()) != null) {
        if (m_Data != null) {
          // Each line ends with CR LF as ASCII mode requires, and every line is flushed.
          out.print(m_Data);
          out.print("\r\n");
          out.flush();
        }
      }
      out.close();
      s.close();
      in.close();
    }
    catch (Exception e) {
      // On error the streams are closed, the error is logged, and 426 is sent instead of 226.
      if (out != null)
        out.close();
      try {
        s.close();
      }
      catch (IOException ignored) { }
      try {
        in.close();
      }
      catch (IOException ignored) { }
      System.out.println("Error sending file in ASCII format for RETR");
      System.out.println(e);
      session.reply("426 Connection closed; transfer aborted");
      return;
    }
    session.reply("226 ASCII transfer complete");
  }

  /**
   * Copies one byte at a time through 100000-byte buffers. It counts the bytes and, after a
   * successful transfer, logs the count and the elapsed milliseconds.
   */
  public static void sendBinary(String arg, FtpSession session) {
    BufferedInputStream i = null;
    BufferedOutputStream out = null;
    BufferedInputStream in = null;
    int com;
    long t = System.currentTimeMillis();
    long numBytes = 0;
    InputStream my_in_file = null;
    my_in_file = session.fileSystem.openStream(arg);
    in = new BufferedInputStream(my_in_file, 100000);
    if (my_in_file == null) {
      // File not in child list
      System.out.println("Error sending file in BINARY format for RETR, file not found, or object not in child list");
      // For a missing file no data socket is opened and no 150 reply is sent.
      session.reply((new StringBuffer()).append("553 Filename not allowed (").append(arg).append(")").toString());
      return;
    }
    Socket s = session.openDataSocket();
    session.reply((new StringBuffer()).append("150 Opening BINARY mode data connection for ").append(arg).toString());
    try {
      if (session.restartOffset > 0)
        in.skip(session.restartOffset);
      out = new BufferedOutputStream(s.getOutputStream(), 100000);
      while ((com = in.read()) >= 0) {
        numBytes++;
        out.write(com);
      }
      out.flush();
      out.close();
      s.close();
      in.close();
      System.out.println((new StringBuffer()).append("Wrote ").append(numBytes).append(" bytes ").append(" Read/write time = ").append(System.currentTimeMillis() - t).append(" mSec").toString());
    }
    catch (Exception e) {
      // Each close has its own try block, so a failure in one still lets the others run before the
      // 426 reply.
      try {
        if (out != null)
          out.close();
      }
      catch (IOException ignored) { }
      try {
        s.close();
      }
      catch (IOException ignored) { }
      try {
        in.close();
      }
      catch (IOException ignored) { }
      System.out.println("Error sending file in BINARY format for RETR");
      System.out.println(e);
      session.reply("426 Connection closed; transfer aborted");
      return;
    }
    session.reply("226 BINARY transfer complete");
  }

}
