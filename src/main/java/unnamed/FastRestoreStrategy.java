/*
 * Streams a restore file line by line over the owner's socket while a second thread reads reply
 * lines and counts them. start records the file's line count, launches the monitor reader and then
 * a sender thread. The two threads share resultCount, sentLines and cancelled, and coordinate on
 * the lock object. Before the commit command, the sender flushes and blocks until every line sent
 * so far has a reply, so the commit goes out only after all earlier commands are answered. stop
 * sets cancelled and wakes any waiter, and the monitor also calls stop when the socket input ends.
 */
package unnamed;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;

public final class FastRestoreStrategy {
   private final Object lock;
   /**
    * Total lines in the file, and the monitor stops after this many replies.
    */
   private int lineCount;
   private boolean sending;
   private boolean monitoring;
   /**
    * Replies read so far, incremented under the lock by the monitor.
    */
   private int resultCount;
   /**
    * Lines written by the sender, compared with resultCount before the commit line.
    */
   private int sentLines;
   private boolean cancelled;
   private final RestoreSocket owner;

   public FastRestoreStrategy(RestoreSocket owner) {
      this.owner = owner;
      this.lock = new Object();
   }

   public final void start(final RestoreFile file) throws IOException {
      this.lineCount = file.getLineCount();
      // The monitor starts first so it is already reading when the first command goes out. An
      // IOException from opening the input stream propagates before any sending begins.
      this.startMonitor();
      Thread thread;
      (thread = new Thread(new Runnable() {
         private final RestoreFile restoreFile;
         private final FastRestoreStrategy owner;

         {
            this.owner = FastRestoreStrategy.this;
            this.restoreFile = file;
         }

         public final void run() {
            FastRestoreStrategy.send(this.owner, this.restoreFile);
         }
      }, "FastRestoreSocketStrategy-Sender")).start();
   }

   /**
    * cancelled is set before notifyAll so a woken sender sees it and leaves its wait loop. The
    * monitor checks it before each read.
    */
   public final void stop() {
      this.cancelled = true;
      synchronized(this.lock) {
         this.lock.notifyAll();
      }
   }

   private void send(RestoreFile file) {
      this.sentLines = 0;
      BufferedReader reader = null;

      try {
         this.sending = true;
         reader = new BufferedReader(new InputStreamReader(file.openStream()));
         // Output is buffered, so lines reach the socket only on a flush: before the commit wait
         // and at the end.
         OutputStream buffer = new BufferedOutputStream(RestoreSocket.getSocket(this.owner).getOutputStream());

         String s;
         while((s = reader.readLine()) != null) {
            // before the commit line, wait until every line sent so far has been answered
            if (s.equals("set configCommitSwitch 0 1")) {
               // This flush is required because unflushed lines would never be answered, and the
               // wait would then last until a cancel.
               buffer.flush();
               this.waitForResults();
            }

            // A cancel during the wait skips the commit line and every line after it, then falls
            // through to the final flush.
            if (this.cancelled) {
               break;
            }

            RestoreSocket.logMessage(this.owner, "Writing: " + s);
            buffer.write(s.getBytes());
            // Each command ends with a line feed (byte 10).
            buffer.write(10);
            ++this.sentLines;
         }

         buffer.flush();
         RestoreSocket.logMessage(this.owner, "Wrote " + this.sentLines + " lines");
         // sending is cleared only on normal completion. An IOException or interrupt returns with
         // it still true.
         this.sending = false;
         return;
      } catch (IOException e) {
         RestoreSocket.notifyMessage(this.owner, "Failed to send restore file: " + e.getMessage());
         return;
      } catch (InterruptedException e) {
         e.printStackTrace();
         return;
      } finally {
         // The reader is closed on every path. The socket is left open for the owner to close.
         if (reader != null) {
            try {
               reader.close();
            } catch (IOException e) {
               e.printStackTrace();
            }
         }

      }
   }

   /**
    * Returns once replies match sent lines or the strategy is cancelled. InterruptedException from
    * wait propagates to send, which then stops sending.
    */
   private void waitForResults() throws InterruptedException {
      // Each monitor reply calls notifyAll, so this condition is re-checked once per reply until
      // results catch up with sent lines. It is checked under the lock, so no reply is missed.
      synchronized(this.lock) {
         while(this.resultCount < this.sentLines && !this.cancelled) {
            System.out.println("Waiting: " + this.resultCount + " " + this.sentLines);
            this.lock.wait();
         }
      }

   }

   private void startMonitor() throws IOException {
      final BufferedReader reader = new BufferedReader(new InputStreamReader(RestoreSocket.getSocket(this.owner).getInputStream()));
      Thread thread;
      (thread = new Thread(new Runnable() {
         private final BufferedReader input;
         private final FastRestoreStrategy owner;

         {
            this.owner = FastRestoreStrategy.this;
            this.input = reader;
         }

         public final void run() {
            FastRestoreStrategy.setMonitoring(this.owner, true);
            FastRestoreStrategy.setResultCount(this.owner, 0);

            try {
               // Reading ends when replies reach the file's line count, on cancel, or at end of
               // stream.
               while(FastRestoreStrategy.getResultCount(this.owner) < FastRestoreStrategy.getLineCount(this.owner) && !FastRestoreStrategy.isCancelled(this.owner)) {
                  String s;
                  if ((s = this.input.readLine()) == null) {
                     // End of stream means no more replies will come, and stop wakes a sender
                     // waiting before the commit line so it does not block forever.
                     this.owner.stop();
                     break;
                  }

                  RestoreSocket.logMessage(FastRestoreStrategy.getOwner(this.owner), "\tResult: " + s + " (" + FastRestoreStrategy.getResultCount(this.owner) + " / " + FastRestoreStrategy.getLineCount(this.owner) + ")");
                  // Incrementing and notifying under the lock ensures the sender's check-then-wait
                  // does not miss an update.
                  synchronized(FastRestoreStrategy.getLock(this.owner)) {
                     FastRestoreStrategy.incrementResultCount(this.owner);
                     FastRestoreStrategy.getLock(this.owner).notifyAll();
                  }

                  // Reports the percentage of file lines answered, so 50 replies to a 200-line
                  // file report 25. The cast truncates, so 100 is reported only when every line is
                  // answered.
                  RestoreSocket.notifyProgress(FastRestoreStrategy.getOwner(this.owner), (int)(100.0D * (double)FastRestoreStrategy.getResultCount(this.owner) / (double)FastRestoreStrategy.getLineCount(this.owner)));
               }
            } catch (IOException e) {
               RestoreSocket.notifyMessage(FastRestoreStrategy.getOwner(this.owner), "Failed to monitor restore progress: " + e.getMessage());
            }

            RestoreSocket.logMessage(FastRestoreStrategy.getOwner(this.owner), "Read " + FastRestoreStrategy.getResultCount(this.owner) + " result lines");
            FastRestoreStrategy.setMonitoring(this.owner, false);
         }
      }, "FastRestoreSocketStrategy-Monitor")).start();
   }

   /**
    * These static accessors give the anonymous Runnable classes access to private state.
    */
   public static void send(FastRestoreStrategy o, RestoreFile file) {
      o.send(file);
   }

   public static boolean setMonitoring(FastRestoreStrategy o, boolean monitoring) {
      return o.monitoring = monitoring;
   }

   public static int setResultCount(FastRestoreStrategy o, int count) {
      return o.resultCount = count;
   }

   public static int getResultCount(FastRestoreStrategy o) {
      return o.resultCount;
   }

   public static int getLineCount(FastRestoreStrategy o) {
      return o.lineCount;
   }

   public static boolean isCancelled(FastRestoreStrategy o) {
      return o.cancelled;
   }

   public static RestoreSocket getOwner(FastRestoreStrategy o) {
      return o.owner;
   }

   public static Object getLock(FastRestoreStrategy o) {
      return o.lock;
   }

   public static int incrementResultCount(FastRestoreStrategy o) {
      // Returns the value before the increment.
      return o.resultCount++;
   }
}
