/*
 * Runs posted tasks one at a time, in posting order, on a single named thread that loops forever
 * taking from an unbounded LinkedTransferQueue. post may be called before start, and tasks wait in
 * the queue until start launches the thread.
 */
package com.bytedance.apm.thread;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedTransferQueue;

public class ThreadWithBlockingQueue {
    private final BlockingQueue<Runnable> mQueue =
            new LinkedTransferQueue<>();

    private final Thread mThread;

    public ThreadWithBlockingQueue(String name) {
        mThread =
                new Thread(
                        new Runnable() {
                            @Override
                            public void run() {
                                while (true) {
                                    try {
                                        // take blocks while the queue is empty; an interrupt is
                                        // printed and the loop goes back to waiting.
                                        final Runnable task = mQueue.take();
                                        task.run();
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        },
                        name
                );
    }

    public final boolean post(Runnable runnable) {
        // offer on this unbounded queue returns true for any non-null task.
        return mQueue.offer(runnable);
    }

    public void start() {
        // Calling start a second time throws IllegalThreadStateException.
        mThread.start();
    }
}
