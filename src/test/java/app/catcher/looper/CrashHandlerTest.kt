package app.catcher.looper

import android.os.RemoteException
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CrashHandlerTest {
    @Test
    fun undeliverableBroadcastIsSwallowedAndOtherCrashesGoOn() {
        val passedOn = mutableListOf<Throwable>()
        CrashHandler.defaultHandler = Thread.UncaughtExceptionHandler { _, e -> passedOn.add(e) }
        try {
            val thread = Thread.currentThread()
            CrashHandler.uncaughtException(thread, RemoteException("can't deliver broadcast"))
            assertEquals(0, passedOn.size)

            val other = RemoteException("binder died")
            CrashHandler.uncaughtException(thread, other)
            val crash = IllegalStateException("can't deliver broadcast")
            CrashHandler.uncaughtException(thread, crash)
            assertEquals(listOf<Throwable>(other, crash), passedOn)
        } finally {
            CrashHandler.defaultHandler = null
        }
    }
}
