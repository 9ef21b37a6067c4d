/*
 * Repaints the panel's table twice a second, in step with the system clock, until its thread is
 * interrupted.
 */
package unnamed;

public final class RepaintTask
        implements Runnable {
    public RepaintTask(ConnectPanel connectDialogPanel) {
        this.owner = connectDialogPanel;
    }

    public final void run() {
        try {
            while (!Thread.interrupted()) {
                // Sleeps until the next whole second: at clock 12,300 ms it sleeps 700 ms, and the
                // second repaint comes 500 ms later. An interrupt during either sleep ends run.
                long sleeptime = 0x3e8L - System.currentTimeMillis() % 0x3e8L;
                Thread.sleep(sleeptime);
                ConnectPanel.getTable(owner).repaint();
                Thread.sleep(0x1f4L);
                ConnectPanel.getTable(owner).repaint();
            }
        } catch (InterruptedException _ex) {
        }
    }

    private final ConnectPanel owner;
}
