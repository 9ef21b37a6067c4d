package unnamed;

import java.io.IOException;
import java.net.InetAddress;

/**
 * Asks for terminals once a second until interrupted: LISA to the finder's target address when it
 * has one, else HOMER to every terminal on the segment.
 */
public final class FinderSender implements Runnable {
    private final WmtFinder owner;

    public FinderSender(WmtFinder owner, Object tag) {
        this.owner = owner;
    }

    public final void run() {
        try {
            while (!Thread.interrupted()) {
                InetAddress target = WmtFinder.getTargetAddress(owner);
                if (target != null) {
                    WmtFinder.sendLisaTo(owner, target);
                } else {
                    WmtFinder.broadcastHomer(owner);
                }
                Thread.sleep(1000);
            }
        } catch (InterruptedException e) {
        } catch (IOException e) {
            e.printStackTrace();
            WmtFinder.fireSearchFailed(owner);
        }
    }
}
