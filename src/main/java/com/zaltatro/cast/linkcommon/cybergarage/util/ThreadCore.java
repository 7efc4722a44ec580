package com.zaltatro.cast.linkcommon.cybergarage.util;

/**
 * A worker thread that runs run() until stop(); run() loops while isRunnable().
 */
public class ThreadCore implements Runnable {
    private volatile Thread thread = null;

    public void start() {
        Thread current = thread;
        if (current == null) {
            current = new Thread(this, getClass().getSimpleName());
            current.setDaemon(true);
            thread = current;
            current.start();
        }
    }

    public void stop() {
        Thread current = thread;
        thread = null;
        if (current != null) {
            current.interrupt();
        }
    }

    public boolean isRunnable() {
        return Thread.currentThread() == thread;
    }

    @Override
    public void run() {
    }
}
