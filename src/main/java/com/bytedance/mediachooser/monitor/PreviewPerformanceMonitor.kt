/*
 * Measures the time from onCreate to an image load in preview. onImgLoad stores that time and any
 * memory reading before calling commit. onCreate must run first, or the duration counts from zero.
 */
package com.bytedance.mediachooser.monitor

class PreviewPerformanceMonitor{
    private var enterTs = 0L
    private var duration = 0L
    private var originalMemory = 0L
    private var memoryDiff = 0L
    var imageCount: Int = 0
    fun onCreate(){
        enterTs = System.currentTimeMillis()
        MemoryRecord.record()
    }
    fun onImgLoad(){
        duration = System.currentTimeMillis() - enterTs
        MemoryRecord.record()?.let {
            originalMemory = it.first
            memoryDiff = it.second
        }
        commit()
    }
    fun commit(){

    }
}
