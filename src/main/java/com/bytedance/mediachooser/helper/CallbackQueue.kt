/*
 * Keeps callbacks in a thread-safe map under increasing Long ids, so only the id needs passing
 * around. execute removes the entry before calling it, so each callback runs at most once; dequeue
 * drops it without running it.
 */
package com.bytedance.mediachooser.helper

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

object CallbackQueue {
    private val callbackQueue =  ConcurrentHashMap<Long, CallBackInvoker>()
    private var uniqueid = AtomicLong(1L)
    fun enqueue(block:CallBackInvoker):Long{
        val id = uniqueid.getAndIncrement()
        callbackQueue.put(id, block)
        return id
    }
    fun dequeue(id:Long){
        callbackQueue.remove(id)
    }
    fun execute(id:Long,vararg args:Any?){
        callbackQueue.remove(id)?.call(args)
    }
    public interface CallBackInvoker {
        fun call(vararg args: Any?)
    }
}
