/*
 * Times one chooser session: onMcCreate stamps the start, and the later callbacks store
 * milliseconds elapsed since that stamp, so onMcCreate must be called first. For example, a start
 * at 1000 and an album load at 1350 give enterDuration 350.
 */
package com.bytedance.mediachooser.monitor

class McPerformanceMonitor{
    var curTab = ""
    val tabList = arrayListOf<String>()
    var mediaCount = 0L
    var imageCount = 0L
    var videoCount = 0L
    private var enterTs = 0L
    private var enterDuration = 0L
    private var firstDoneDuration = 0L
    private var originalMemory = 0L
    private var memoryDiff = 0L

    fun onMcCreate(){
        // Shared by all instances, so it counts creations for the life of the process.
        enterTimes++
        enterTs = System.currentTimeMillis()
        MemoryRecord.record()
    }

    fun onMcImgShow(){
        firstDoneDuration = System.currentTimeMillis() - enterTs
    }

    fun onMcAlbumLoad(){
        enterDuration = System.currentTimeMillis() - enterTs
    }

    fun commit(){
        // Memory fields change only when a reading comes back; otherwise the earlier values stay.
        MemoryRecord.record()?.let {
            originalMemory = it.first
            memoryDiff = it.second
        }
    }

    companion object{
        private var enterTimes = 0
    }

}
