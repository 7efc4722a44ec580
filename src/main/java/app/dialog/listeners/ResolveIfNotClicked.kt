/*
 * Resolves the promise with false when invoked, unless the shared click flag shows that a click
 * already resolved it.
 */
package app.dialog.listeners

import app.support.react.utils.resolveSuccess
import com.facebook.react.bridge.Promise
import kotlin.jvm.internal.Ref

class ResolveIfNotClicked(
    private val isClick: Ref.BooleanRef,
    private val promise: Promise
) : () -> Unit {
    override fun invoke() {
        if (!isClick.element) {
            resolveSuccess(promise, false)
        }
    }
}
