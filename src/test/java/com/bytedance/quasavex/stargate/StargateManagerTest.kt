package com.bytedance.quasavex.stargate

import android.app.Activity
import android.app.Application
import android.widget.TextView
import app.network.waitOnMainLooper
import backend.LocalBackend
import backend.StargateEndpoints
import com.bytedance.android.gaia.activity.slideback.ActivityStack
import com.bytedance.common.wschannel.model.WsChannelMsg
import com.bytedance.mpaas.wschannel.FrontierManager
import com.bytedance.account.sdk.login.AccountTestSupport
import com.bytedance.quasavex.stargate.ui.StargateDialog
import com.bytedance.sdk.account.impl.PassportServer
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.ui.FirstStart
import com.quasavex.assistantphone.ui.MainActivity
import com.quasavex.assistantphone.ui.MainLoopShadow
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Stargate job: a popup the headset started reaches the phone by a frontier push, as MainActivity starts the stargate; its cancel answers the headset. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MainLoopShadow::class], instrumentedPackages = ["app.catcher.looper"])
class StargateManagerTest {
    @Test
    fun frontierPushShowsTheHeadsetsPopupAndCancelAnswersIt() {
        val app: Application = RuntimeEnvironment.getApplication()
        val server = LocalBackend.start()
        ActivityStack.init(app)
        Robolectric.buildActivity(Activity::class.java).setup()
        ShadowDialog.reset()

        // The headset's request, as the stargate server stores it.
        val extra = JSONObject().put("title", "Pay on phone").put("content", "Finish the purchase")
            .put("cancel_desc", "Later").put("confirm_desc", "Go")
        val request = JSONObject().put("id", "sg-popup-1").put("scene", "popup").put("payload", "{\"k\":\"v\"}")
            .put("extra", extra.toString()).put("ver", "1.2")
        OkHttpClient().newCall(Request.Builder().url("$server/api/stargate/request")
            .post(RequestBody.create(MediaType.parse("application/json"), request.toString())).build()).execute().close()

        StargateManager.initStargate(app)
        val push = JSONObject().put("id", "sg-popup-1").put("status", 1).toString().toByteArray()
        FrontierManager.inst().onReceiveMsg(WsChannelMsg(80207, 1, push))
        waitOnMainLooper { ShadowDialog.getLatestDialog() is StargateDialog }
        val dialog = ShadowDialog.getLatestDialog() as StargateDialog
        assertEquals("Pay on phone", dialog.findViewById<TextView>(R.id.alert_dialog_title)!!.text.toString())

        dialog.findViewById<TextView>(R.id.alert_dialog_no_button)!!.performClick()
        waitOnMainLooper { StargateEndpoints.answers.containsKey("sg-popup-1") && StargateEndpoints.read.contains("sg-popup-1") }
        assertEquals("200", JSONObject(StargateEndpoints.answers["sg-popup-1"]!!.getString("payload")).getString("ResultCode"))
        assertTrue(StargateEndpoints.read.contains("sg-popup-1"))
    }

    @Test
    fun aPopupTheHeadsetSentWhileThePhoneWasSignedOutShowsAfterSignIn() {
        val splash = FirstStart.agree()
        Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup()
        ShadowDialog.reset()

        // The headset, signed in to the account, sends its popup while the phone is signed out.
        PassportServer.startSession("headset-session", PassportServer.findOrRegister("+8613800005161"))
        val request = JSONObject().put("id", "sg-popup-2").put("scene", "popup").put("payload", "{}")
            .put("extra", JSONObject().put("title", "Continue on phone").put("content", "Sign in to go on").toString())
        OkHttpClient().newCall(Request.Builder().url(LocalBackend.start() + "/api/stargate/request").header("X-Tt-Token", "headset-session")
            .post(RequestBody.create(MediaType.parse("application/json"), request.toString())).build()).execute().close()

        AccountTestSupport.logInAs("+8613800005161")
        waitOnMainLooper { ShadowDialog.getLatestDialog() is StargateDialog }
        assertEquals("Continue on phone", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.alert_dialog_title)!!.text.toString())
    }
}
