/*
 * Runs a task on a new thread after a delay, so the caller never waits; the task does not run on
 * the calling thread.
 */
package unnamed;

public final class DelayedInvoker {

    private DelayedInvoker() {
        
    }

    public static void invokeLater(int delayMillis, Runnable toInvoke) {
        new Thread("Invoke Later") {

            public final void run() {
                long startTime = System.currentTimeMillis();
                // Polls the clock every 50 ms instead of sleeping once, and a swallowed interrupt
                // only continues the wait, so the task starts no sooner than delayMillis and up to
                // about 50 ms late.
                while (System.currentTimeMillis() < (startTime + delayMillis))
                    try {
                        sleep(50L);
                    } catch (InterruptedException ie) {
                    }

                toInvoke.run();
            }
        }.start();
    }
}
