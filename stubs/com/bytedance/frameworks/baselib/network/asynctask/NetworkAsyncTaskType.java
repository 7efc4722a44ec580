// Stand-in for the network library's task queues: one queue per kind of work.
package com.bytedance.frameworks.baselib.network.asynctask;

public enum NetworkAsyncTaskType {
    NETWORK
}
