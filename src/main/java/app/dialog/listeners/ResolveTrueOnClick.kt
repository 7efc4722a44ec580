/*
 * Sets the shared flag before resolving, so ResolveIfNotClicked holding the same flag skips its
 * false result.
 */
package app.dialog.listeners

import app.support.react.utils.resolveSuccess
import com.facebook.react.bridge.Promise
import kotlin.jvm.internal.Ref

// 点击后标记为已点击，并返回 true
class ResolveTrueOnClick(
    private val isClick: Ref.BooleanRef,
    private val promise: Promise
) : () -> Unit {
    override fun invoke() {
        isClick.element = true
        resolveSuccess(promise, true)
    }
}
