package com.bytedance.quasavex.apilayer.stats

/**
 * DID 观察者
 */
interface DidObserver {

    /**
     * 获取到DID
     */
    fun onGet(data: DidData)

}
