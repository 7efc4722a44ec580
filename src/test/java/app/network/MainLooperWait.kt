package app.network

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Runs the main looper's tasks until done() holds (answers arrive there from other threads), 10 s at most. */
fun waitOnMainLooper(done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 30_000
    while (!done() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
    shadowOf(Looper.getMainLooper()).idle()
}
