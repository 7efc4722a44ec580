package app.common.ui.view.click

import android.view.View
import app.util.screen.ClickThrottleListener

/**
 * Sets [listener] behind a [ClickThrottleListener], so a quick second tap does not run it twice
 * (the same as CommonUtils2.setOnClickListenerWrapped).
 */
fun View.setOnClickListenerWrapped(listener: View.OnClickListener?): View {
    setOnClickListener(ClickThrottleListener(listener))
    return this
}

@JvmName("setOnClickListenerWrappedOn")
fun setOnClickListenerWrapped(view: View, listener: View.OnClickListener): View = view.setOnClickListenerWrapped(listener)
