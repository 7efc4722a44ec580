@file:JvmName("EventBusUtils")

package app.media.util

import org.greenrobot.eventbus.EventBus

/**
 * 安全注册 [EventBus] 事件，确保只注册一次。
 *
 * @param o 需要注册的事件订阅者（通常是 `Activity`、`Fragment` 或 `ViewModel` 等持有 `@Subscribe` 方法的对象）
 */
fun register(o: Any) {
    // EventBus throws when the same subscriber is registered twice, so repeated calls from
    // lifecycle callbacks are guarded here.
    if (EventBus.getDefault().isRegistered(o).not()) {
        EventBus.getDefault().register(o)
    }
}

/**
 * 安全注销 [EventBus] 事件，确保在注销前已注册。
 *
 * @param o 需要注销的事件订阅者
 */
fun unregister(o: Any) {
    // Unregistering an object that was never registered is skipped, so this is safe to call from
    // every teardown path.
    if (EventBus.getDefault().isRegistered(o)) {
        EventBus.getDefault().unregister(o)
    }
}
