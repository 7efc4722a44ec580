/*
 * Callback a host implements to gate heap analysis and perform heap dumps.
 */
package com.bytedance.memory.common;

public interface IAnalyseCallBack {

    boolean canAnalyse();

    boolean lessThanThreshold();

    void dumpHeap();

    boolean debugMode();
}
