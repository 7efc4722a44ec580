// Stand-in for the hybrid kit's live kit views, by container id.
package com.bytedance.lynx.hybrid

import com.bytedance.lynx.hybrid.base.IKitView
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

object KitViewManager {
    private val views = ConcurrentHashMap<String, WeakReference<IKitView>>()

    fun add(containerId: String, view: IKitView) {
        views[containerId] = WeakReference(view)
    }

    fun remove(containerId: String) {
        views.remove(containerId)
    }

    fun get(containerId: String): IKitView? = views[containerId]?.get()

    fun allWeakRefKitView(): Map<String, WeakReference<IKitView>> {
        views.entries.removeAll { it.value.get() == null }
        return HashMap(views)
    }
}
