package app.eventbus

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EventBusTest {
    class Opened : Event2()
    class Closed : Event2()

    private class Recorder(private vararg val classes: Class<out Event2>) : EventListener2 {
        val got = mutableListOf<Event2>()
        override fun listEvents(): Array<Class<out Event2>> = arrayOf(*classes)
        override fun onEvent(event2: Event2) {
            got.add(event2)
        }
    }

    @Test
    fun dispatchReachesOnlyListenersOfTheExactClassAndOnlyOnce() {
        val opened = Recorder(Opened::class.java)
        val base = Recorder(Event2::class.java)
        EventBus.register(opened)
        EventBus.register(opened)
        EventBus.register(base)
        try {
            EventBus.dispatch(Opened())
            EventBus.dispatch(Closed())
            assertEquals(1, opened.got.size)
            assertEquals(0, base.got.size)
        } finally {
            EventBus.unregister(opened)
            EventBus.unregister(base)
        }
        EventBus.dispatch(Opened())
        assertEquals(1, opened.got.size)
    }

    @Test
    fun postDeliversLaterOnTheMainThread() {
        val both = Recorder(Opened::class.java, Closed::class.java)
        EventBus.register(both)
        try {
            EventBus.post(Closed())
            assertEquals(0, both.got.size)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(listOf(Closed::class.java), both.got.map { it.javaClass })
        } finally {
            EventBus.unregister(both)
        }
    }
}
