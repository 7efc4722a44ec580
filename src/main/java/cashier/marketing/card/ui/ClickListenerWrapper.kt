/*
 * Adapts a no-argument action into a View callback that ignores the view.
 */
package cashier.marketing.card.ui

import android.view.View

internal class ClickListenerWrapper(private val action: Function0<Unit>) : Function1<View, kotlin.Unit> {
    override fun invoke(view: View) {
        action.invoke()
    }
}
