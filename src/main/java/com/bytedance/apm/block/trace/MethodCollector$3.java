/*
 * Runnable whose only action is calling MethodCollector.realRelease on the thread running it.
 */
package com.bytedance.apm.block.trace;

public final class MethodCollector$3 implements Runnable {
    public MethodCollector$3() {
    }

    public final void run() {
        MethodCollector.realRelease();
    }
}
