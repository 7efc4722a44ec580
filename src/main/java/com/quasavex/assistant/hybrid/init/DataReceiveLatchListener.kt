/*
 * Releases a countdown latch on every tracker data callback, ignoring the received key and value.
 */
package com.quasavex.assistant.hybrid.init

import com.bytedance.mpaas.applog.IBdtrackerDataListener

import java.util.concurrent.CountDownLatch

internal class DataReceiveLatchListener(private val latch: CountDownLatch) : IBdtrackerDataListener {

    override fun onReceive(k: String?, v: String?) {
        latch.countDown()
    }
}
