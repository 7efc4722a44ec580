// Stand-in for the maker's SDK class com.bytedance.common.utility.concurrent.TTExecutors: plain calls that let the app's code run. @generated-p10
package com.bytedance.common.utility.concurrent;

import java.util.concurrent.ExecutorService;

public class TTExecutors {
    public static ExecutorService getIOThreadPool() {
        return null;
    }
}
