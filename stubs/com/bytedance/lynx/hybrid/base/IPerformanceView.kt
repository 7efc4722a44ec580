// Stand-in for the hybrid kit's cached (pre-rendered or reused) view.
package com.bytedance.lynx.hybrid.base

interface IPerformanceView {
    enum class LoadStatus {
        INIT,
        LOADING,
        SUCCESS,
        FAIL
    }
}
