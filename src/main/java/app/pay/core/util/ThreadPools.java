/*
 * Keeps two shared static executors whose threads come from NamedThreadFactory with daemon set: an
 * unbounded cached pool and a pool of five fixed threads.
 */
package app.pay.core.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPools implements Runnable {

    public final static ExecutorService cachedPool = Executors.newCachedThreadPool(new NamedThreadFactory("CJThreadIncubator-cached", true));
    public final static ExecutorService fixedPool = Executors.newFixedThreadPool(5, new NamedThreadFactory("CJThreadIncubator-fixed", true));
    public final boolean closed;

    static {
        new AtomicInteger();
    }

    public ThreadPools() {
        closed = false;
    }

    public void run() {
    }

}
