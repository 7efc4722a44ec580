/*
 * Shared view callback that does nothing, for places that need a handler.
 */
package pay.ui

import android.view.View

object UnitViewAction : (@ParameterName(name = "view") View) -> Unit {
    // 空的函数实现
    override operator fun invoke(p1: View) = Unit
}
