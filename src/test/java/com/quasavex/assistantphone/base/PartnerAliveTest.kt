package com.quasavex.assistantphone.base

import android.content.Intent
import android.os.Looper
import app.network.waitOnMainLooper
import com.bytedance.alliance.FreshProcess
import com.quasavex.assistantphone.ui.MainLoopShadow
import com.ss.android.message.PushThreadHandlerManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * Partner-app wake-up: once the user agrees on a first start, push starts the partner SDK, and a partner's isAlive
 * on the cross-app broadcast gets its answer. Its own class (its own process): the partner SDK's singletons
 * outlive a test.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MainLoopShadow::class], instrumentedPackages = ["app.catcher.looper"])
class PartnerAliveTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun aPartnersIsAliveIsAnswered() {
        FreshProcess.startPush(app)
        val ask = Intent(app.packageName + ".action.cross.app").putExtra("method", "isAlive").putExtra("session_id", "s-1")
            .putExtra("package", "com.partner.app").putExtra("callback_action", "com.partner.app.action.cross.app")
        // The push SDK starts its partner services on its own thread.
        waitOnMainLooper {
            shadowOf(PushThreadHandlerManager.inst().looper).idleFor(Duration.ofSeconds(1))
            app.sendBroadcast(ask)
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(app).broadcastIntents.any { it.action == "com.partner.app.action.cross.app" }
        }
        val answer = shadowOf(app).broadcastIntents.first { it.action == "com.partner.app.action.cross.app" }
        assertEquals("isAliveCallback", answer.getStringExtra("method"))
        assertEquals("s-1", answer.getStringExtra("session_id"))
        assertEquals("com.partner.app", answer.`package`)
    }
}
