// Stand-in for the network utility library (TTExecutors): plain calls that let the app's code run.
package com.bytedance.common.utility.concurrent;

import java.util.concurrent.ExecutorService;

public class TTExecutors {
    public static ExecutorService getIOThreadPool() {
        return null;
    }
}
