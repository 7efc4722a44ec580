package com.bytedance.alliance

import android.content.Intent
import android.os.Looper
import com.bytedance.alliance.support.AllianceSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.quasavex.assistantphone.ui.MainLoopShadow
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Partner-app wake-up: once the push start after consent has set up the alliance SDK, this app asks a partner over
 * the cross-app broadcast whether it is alive before waking it (a partner's own question: PartnerAliveTest).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MainLoopShadow::class], instrumentedPackages = ["app.catcher.looper"])
class CrossAppServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    private val partner = "com.partner.app"

    @Before
    fun start() = FreshProcess.startPush(app)

    private fun toThisApp(method: String, session: String) = Intent(app.packageName + ".action.cross.app")
        .setPackage(app.packageName)
        .putExtra("method", method)
        .putExtra("package", partner)
        .putExtra("session_id", session)
        .putExtra("callback_action", "$partner.action.cross.app")

    private fun sentToPartner(): List<Intent> {
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(app).broadcastIntents.filter { it.action == "$partner.action.cross.app" }
    }

    @Test
    fun partnerIsAliveOnlyWhenItAnswersThatSession() {
        val service = AllianceSupport.getSupport().crossAppService
        val pool = Executors.newSingleThreadExecutor()
        val alive = pool.submit<Boolean> { service.partnerIsAlive(partner) }
        var question: Intent? = null
        for (i in 0 until 200) {
            question = sentToPartner().firstOrNull() ?: run { Thread.sleep(5); null }
            if (question != null) break
        }
        assertEquals("isAlive", question!!.getStringExtra("method"))
        // An answer without a method is dropped; an answer to another session completes nothing.
        app.sendBroadcast(toThisApp("", question.getStringExtra("session_id")!!))
        app.sendBroadcast(toThisApp("isAliveCallback", "another-session"))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(alive.isDone)

        app.sendBroadcast(toThisApp("isAliveCallback", question.getStringExtra("session_id")!!))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(alive.get(5, TimeUnit.SECONDS))

        // Nobody answers the second question: it is not alive once the detect timeout has passed.
        assertFalse(pool.submit<Boolean> { service.partnerIsAlive("com.silent.app") }.get(5, TimeUnit.SECONDS))
        pool.shutdown()
    }
}
