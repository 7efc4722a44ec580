/*
 * Routes a bridge call through the registered fallback strategies, in the order they were
 * registered. startDownGrade hands the call to the first strategy. Each strategy reports back
 * through a callback wrapper, which forwards results, broadcasts events to every protocol, or on
 * NOT_FOUND moves one shared iterator on to the next strategy. When no strategies are left, the
 * caller gets bridge-not-found.
 */
package com.bytedance.sdk.xbridge.registry.core_api

import com.bytedance.sdk.xbridge.protocol.BridgeContext
import com.bytedance.sdk.xbridge.protocol.entity.BridgeCall
import com.bytedance.sdk.xbridge.protocol.interfaces.IBridgeMethodCallback
import com.bytedance.sdk.xbridge.registry.core.api.IReleasable
import com.bytedance.sdk.xbridge.registry.core_api.interfaces.BridgeFailReason
import com.bytedance.sdk.xbridge.registry.core_api.interfaces.IBridgeCallbackWrapper
import com.bytedance.sdk.xbridge.registry.core_api.interfaces.IJSBDownGradeStrategy
import com.bytedance.sdk.xbridge.registry.core_api.util.BridgeMethodCallbackHelper

class DownGradeManager : IReleasable {
    /**
     * Insertion order sets the order strategies are tried in; registering an existing name again
     * replaces its strategy but keeps its original slot.
     */
    private val downGradeMap: LinkedHashMap<String, IJSBDownGradeStrategy> = LinkedHashMap()

    fun registerDownGradeStrategy(name: String, strategy: IJSBDownGradeStrategy) {
        downGradeMap[name] = strategy
    }

    fun unRegisterDownGradeStrategy(name: String) {
        downGradeMap.remove(name)
    }

    override fun release() {
        downGradeMap.clear()
    }

    fun startDownGrade(
            bridgeContext: BridgeContext,
            call: BridgeCall,
            callback: IBridgeMethodCallback
    ) {
        val iterator = downGradeMap.iterator()
        if (iterator.hasNext()) {
            val entry = iterator.next()
            val strategy = entry.value
            findNextStrategy(bridgeContext, call, strategy, callback, iterator)
        } else {
            // With no strategies registered, the caller gets bridge-not-found at once and no
            // lifecycle hooks run.
            BridgeMethodCallbackHelper.bridgeNotFound(callback)
        }
    }

    private fun findNextStrategy(
            bridgeContext: BridgeContext,
            call: BridgeCall,
            strategy: IJSBDownGradeStrategy,
            callback: IBridgeMethodCallback,
            iterator: Iterator<Map.Entry<String, IJSBDownGradeStrategy>>
    ) {
        // The start and end hooks fire once for each strategy tried, so a call that falls through
        // two strategies reports two start/end pairs.
        bridgeContext.bridgeLifeClientImp.onBridgeImplHandleStart(call, bridgeContext)
        strategy.onDownGrade(call, object : IBridgeCallbackWrapper {
            override fun onBridgeResult(parcel: Any) {
                callback.onBridgeResult(parcel)
            }

            override fun sendEvent(name: String, params: Any?) {
                val protocols = bridgeContext.protocols
                for (i in protocols) {
                    i.sendEvent(name, params)
                }
            }

            override fun fail(reason: BridgeFailReason) {
                when(reason) {
                    BridgeFailReason.NOT_FOUND -> {
                        // The same iterator is passed down, so each NOT_FOUND moves past the
                        // strategy just tried. For example, with A and then B registered, A
                        // failing tries B, and B failing ends in bridge-not-found.
                        if (iterator.hasNext()) {
                            val nextStrategy = iterator.next().value
                            findNextStrategy(bridgeContext, call, nextStrategy, callback, iterator)
                        } else {
                            BridgeMethodCallbackHelper.bridgeNotFound(callback)
                        }
                    }
                    // A permission failure ends the chain, and later strategies are not tried.
                    BridgeFailReason.NO_PERMISSION -> {
                        BridgeMethodCallbackHelper.bridgeNoPermission(callback)
                    }
                }
            }
        })
        // Runs as soon as onDownGrade returns, which can be before the wrapper gets a result if
        // the strategy answers later.
        bridgeContext.bridgeLifeClientImp.onBridgeImplHandleEnd(call, bridgeContext)
    }
}
