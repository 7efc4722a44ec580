/*
 * Shared lambda with the (IKitView, String, Any?) handler shape that ignores every call it
 * receives.
 */
package hybrid.fragment.helpers

import com.bytedance.lynx.hybrid.base.IKitView

object NoOpKitEventHandler {
    // 接收三个参数且不执行任何操作的 Lambda 表达式
    val instance: (IKitView, String, Any?) -> Unit = { _, _, _ -> }
}
