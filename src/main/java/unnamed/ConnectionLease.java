package unnamed;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Lets one connect at a time run to a given address.
 */
public final class ConnectionLease {

    private static final Map<InetAddress, ReentrantLock> locks = new HashMap<>();

    private final ReentrantLock lock;

    public ConnectionLease(InetAddress address) {
        synchronized (locks) {
            lock = locks.computeIfAbsent(address, a -> new ReentrantLock());
        }
    }

    public void acquire() throws InterruptedException {
        lock.lockInterruptibly();
    }

    // Safe to call when acquire failed: only a held lease is given back.
    public void release() {
        if (lock.isHeldByCurrentThread()) {
            lock.unlock();
        }
    }
}
