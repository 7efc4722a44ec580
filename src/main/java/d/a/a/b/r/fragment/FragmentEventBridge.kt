/*
 * Adapts a fragment to the event bus by subscribing to the fragment's declared event classes and
 * forwarding each event to it.
 */
package d.a.a.b.r.fragment

import app.eventbus.Event2
import app.eventbus.EventListener2
import com.android.ttcjpaysdk.base.mvp.base.MvpBaseFragment

class FragmentEventBridge(val fragment: MvpBaseFragment<*>) : EventListener2 {
    override fun listEvents(): Array<Class<out Event2>> {
        return fragment.observerableEvents()!!
    }

    override fun onEvent(event: Event2) {
        fragment.onEvent(event)
    }
}
