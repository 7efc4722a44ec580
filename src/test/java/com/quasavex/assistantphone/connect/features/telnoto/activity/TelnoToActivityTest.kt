package com.quasavex.assistantphone.connect.features.telnoto.activity

import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.ui.FirstStart
import com.quasavex.assistantphone.ui.MainLoopShadow
import com.bytedance.quasavex.design.view.dialogs.base.BaseDialog
import org.robolectric.annotation.Config
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.provider.Settings
import android.view.View
import app.connect.device.ConnectRouter
import app.network.waitOnMainLooper
import backend.HeadsetMediaEndpoints
import com.quasavex.assistantphone.connect.features.telnoto.fragment.PermissionCheckFragment
import com.quasavex.assistantphone.connect.features.telnoto.fragment.TelnoToFragment
import mirror.casting.helper.CastState
import mirror.casting.helper.ControlAllowListener
import mirror.casting.helper.MirrorListener
import mirror.casting.helper.RegisterDeviceResultHandler
import mirror.casting.helper.TelnoToHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import com.quasavex.assistantphone.connect.AccountHeadsets
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Mirror the phone screen into the headset: checks, registration with the headset, its invitation. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MainLoopShadow::class], instrumentedPackages = ["app.catcher.looper"])
class TelnoToActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        HeadsetMediaEndpoints.secret = "pair-secret"
        HeadsetMediaEndpoints.mirrorTasks.clear()
        TelnoToHelper.disconnect()
    }

    private fun open(): TelnoToActivity {
        // The devices page opens the mirror through the app's router.
        ConnectRouter.openTelnoTo(app, "SN1", "0")
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(TelnoToActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(TelnoToActivity::class.java, intent).setup().get()
    }

    private fun shown(activity: TelnoToActivity) =
        activity.supportFragmentManager.findFragmentById(com.quasavex.assistantphone.R.id.fragment_content)

    @Test
    fun permissionsThenRegistrationThenTheHeadsetsInvitationStartTheMirror() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, "${app.packageName}/.CastAccessibilityService")
        AccountHeadsets.openDevicesPage(AccountHeadsets.headset("SN1", "Headset", "pair-secret", 1))
        val activity = open()

        // The headset answered the connection check; the permissions are granted, and the first visit explains them.
        waitOnMainLooper { shown(activity) is PermissionCheckFragment }
        (shown(activity) as PermissionCheckFragment).mBinding.grantButton.performClick()
        waitOnMainLooper { shown(activity) is TelnoToFragment }
        val page = shown(activity) as TelnoToFragment
        assertEquals(View.VISIBLE, page.mBinding.layoutPreconnect.visibility)

        // Start: the headset registers this phone, and the screen capture is asked for.
        page.mBinding.actionButton.performClick()
        waitOnMainLooper { TelnoToHelper.taskId.isNotEmpty() }
        assertEquals(setOf(TelnoToHelper.taskId), HeadsetMediaEndpoints.mirrorTasks.keys)
        val capture = shadowOf(activity).nextStartedActivityForResult
        assertEquals(101, capture.requestCode)

        // The capture is allowed: the phone waits for the headset.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, Intent())
        waitOnMainLooper { page.mBinding.layoutConnecting.visibility == View.VISIBLE }
        assertEquals(CastState.WAIT_FOR_CAST, TelnoToHelper.getCurrentState())

        // The headset's invitation starts the mirror; the page shows the session.
        assertTrue(MirrorListener().onInvite("127.0.0.1", 7100))
        waitOnMainLooper { page.mBinding.layoutConnected.visibility == View.VISIBLE }
        assertEquals(CastState.CASTING, TelnoToHelper.getCurrentState())
        assertEquals(7100, TelnoToHelper.chooseDevice.portMirror)
        assertEquals(View.GONE, page.mBinding.layoutPreconnect.visibility)

        // Stopping asks first; confirming ends the session.
        page.mBinding.actionButton.performClick()
        waitOnMainLooper { activity.supportFragmentManager.fragments.any { it is BaseDialog<*> } }
        activity.supportFragmentManager.fragments.filterIsInstance<BaseDialog<*>>()
            .firstNotNullOf { FirstStart.find(it.dialog!!.window!!.decorView, activity.getString(R.string.paio_mirror_cast_connected_stop_altert_ok)) }.performClick()
        waitOnMainLooper { TelnoToHelper.getCurrentState() == CastState.READY_TO_CAST }
        assertEquals(CastState.READY_TO_CAST, TelnoToHelper.getCurrentState())
    }

    @Test
    fun withTheHeadsetOffTheNetworkTipsAreShown() {
        // The headset is seen on the LAN, but nothing answers at its HTTP ports.
        AccountHeadsets.openDevicesPage(AccountHeadsets.headset("SN1", "Headset", "pair-secret", 1), http = false)
        val activity = open()
        waitOnMainLooper { shown(activity) != null }
        assertEquals("NetworkTipsFragment", shown(activity)!!.javaClass.simpleName)
    }

    @Test
    fun invitationsAndControlAreRefusedUntilThePhoneWaitsAndALateRegistrationKeepsACast() {
        TelnoToHelper.state = CastState.READY_TO_CAST
        assertFalse(MirrorListener().onInvite("127.0.0.1", 7100))
        assertFalse(ControlAllowListener().onAccept("peer"))

        TelnoToHelper.state = CastState.CASTING
        assertTrue(ControlAllowListener().onAccept("peer"))
        RegisterDeviceResultHandler.invoke(true, "{}")
        assertEquals(CastState.CASTING, TelnoToHelper.getCurrentState())

        // Three failed registrations in a row end the wait.
        TelnoToHelper.state = CastState.WAIT_FOR_CAST
        repeat(3) { RegisterDeviceResultHandler.invoke(false, "refused") }
        assertEquals(CastState.READY_TO_CAST, TelnoToHelper.getCurrentState())
    }
}
