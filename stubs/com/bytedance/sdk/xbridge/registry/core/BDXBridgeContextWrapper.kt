// Stand-in for the bridge SDK's container context: the view, owner activity and the objects the host registers for methods.
package com.bytedance.sdk.xbridge.registry.core

import android.app.Activity
import android.content.Context
import android.view.View
import com.bytedance.sdk.xbridge.registry.core.model.context.IXContextProvider
import com.bytedance.sdk.xbridge.registry.core.model.context.XContextHolder
import com.bytedance.sdk.xbridge.registry.core.model.context.XWeakContextHolder
import com.bytedance.sdk.xbridge.registry.core_api.BDXBridge
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

class BDXBridgeContextWrapper(bridge: BDXBridge) : IBDXBridgeContext {
    private val bridgeRef = WeakReference(bridge)
    private val objects = ConcurrentHashMap<Class<*>, IXContextProvider<*>>()
    private var activityRef: WeakReference<Activity>? = null

    override val bdxBridge: BDXBridge? get() = bridgeRef.get()
    override val view: View? get() = bdxBridge?.bridgeContext?.view
    override val context: Context? get() = ownerActivity ?: view?.context
    override val containerID: String? get() = bdxBridge?.bridgeContext?.containerId

    override var ownerActivity: Activity?
        get() = activityRef?.get()
        set(value) {
            activityRef = value?.let { WeakReference(it) }
        }

    fun <T> registerObject(clazz: Class<T>, value: T?) {
        objects[clazz] = XContextHolder(value)
    }

    fun <T> registerWeakObject(clazz: Class<T>, value: T?) {
        objects[clazz] = XWeakContextHolder(value)
    }

    fun registerObjects(map: Map<Class<*>, XContextHolder<*>>) {
        objects.putAll(map)
    }

    fun registerWeakObjects(map: Map<Class<*>, XWeakContextHolder<*>>) {
        objects.putAll(map)
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> getObject(clazz: Class<T>): T? = objects[clazz]?.provideInstance() as T?

    fun release() {
        objects.values.forEach { it.release() }
        objects.clear()
    }
}
