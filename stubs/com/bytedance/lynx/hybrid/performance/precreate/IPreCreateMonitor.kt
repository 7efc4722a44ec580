// Stand-in for the hybrid kit's monitor of pre-created views.
package com.bytedance.lynx.hybrid.performance.precreate

interface IPreCreateMonitor {
    fun onPreCreate(key: String, count: Int) {}
    fun onHit(key: String) {}
}
