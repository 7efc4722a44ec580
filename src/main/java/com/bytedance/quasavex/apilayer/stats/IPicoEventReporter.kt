/*
 * Declares a service that reads the DID pair synchronously, registers and removes observers for
 * it, and sends events whose parameters come as JSON or a Bundle.
 */
package com.bytedance.quasavex.apilayer.stats

import android.os.Bundle
import androidx.annotation.Keep
import com.bytedance.news.common.service.manager.IService
import org.json.JSONObject

@Keep
interface IPicoEventReporter : IService {

    /**
     *
     * 同步DID
     */
    fun getDidData(): DidData

    /**
     * 添加 DID 观察者
     */
    fun addDidDataObserver(observer: DidObserver)

    /**
     * 移除 DID 观察者
     */
    fun removeDidDataObserver(observer: DidObserver)

    /**
     * 打点
     */
    fun send(
        baseEvent: String,
        eventInfo: JSONObject
    )

    /**
     * 打点
     */
    fun send(
        baseEvent: String,
        bundle: Bundle
    )

}
