/*
 * Single point that the monitors call for a memory reading, where a null result means no reading.
 */
package com.bytedance.mediachooser.monitor

object MemoryRecord{
    //原生内存，内存增量
    fun record():Pair<Long, Long>?{
        return null
    }
}
