/*
 * Creates threads named after a prefix and a running number kept in a shared atomic counter.
 */
package app.pay.core.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {
    public String namePrefix;
    public boolean daemon;
    public AtomicInteger threadCount = new AtomicInteger();

    public NamedThreadFactory(String namePrefix, boolean daemon) {
        this.namePrefix = namePrefix;
        this.daemon = daemon;
    }

    public Thread newThread(Runnable r) {
        // The counter starts at zero and is incremented before use, so a prefix of "pool" yields
        // pool-1, then pool-2, and so on.
        int count = threadCount.incrementAndGet();

        String name = namePrefix + "-" + count;
        Thread thread = new Thread(r, name);

        // With daemon false the thread is forced to non-daemon and normal priority; with daemon
        // true it keeps whatever it inherits from the creating thread.
        if (!daemon) {
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }
            if (thread.getPriority() != Thread.NORM_PRIORITY) {
                thread.setPriority(Thread.NORM_PRIORITY);
            }
        }
        return thread;
    }
}
