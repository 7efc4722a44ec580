package com.android.ttcjpaysdk.thirdparty.fingerprint.fragment

import android.content.pm.PackageManager
import android.hardware.fingerprint.FingerprintManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import app.network.waitOnMainLooper
import backend.P13Endpoints
import com.android.ttcjpaysdk.thirdparty.fingerprint.GaltaNorFingerprintDialog
import com.android.ttcjpaysdk.thirdparty.fingerprint.GaltaNorInputPasswordActivity
import com.android.ttcjpaysdk.ttcjpayapi.ICJPayXBridgeCallback
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayUtils
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowFingerprintManager
import java.time.Duration

/** Job "turn fingerprint pay on for a member order": the pay page's bridge call with a verify type opens the open-fingerprint page, the pay server checks the password. */
@RunWith(RobolectricTestRunner::class)
class GaltaNorOpenFingerprintFragmentTest {

    @Test
    fun serverChecksThePasswordThenTheFingerIsAskedFor() {
        val app = RuntimeEnvironment.getApplication()
        P13Endpoints.reset()
        P13Endpoints.payPassword = "135790"
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true)
        val reader = Shadow.extract<ShadowFingerprintManager>(app.getSystemService(FingerprintManager::class.java))
        reader.setIsHardwareDetected(true)
        reader.setDefaultFingerprints(1)
        TTCJPayUtils.getInstance().setContext(app)
        val payPage = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val params = JSONObject().put("open", "1").put("uid", "u1").put("appId", "a1").put("merchantId", "m1")
            .put("member_biz_order_no", "mo1").put("verify_type", "onlypwd").put("source", "wallet")
        TTCJPayUtils.getInstance().handleDalneLioMethod(payPage, "ttcjpay.switchBioPaymentState", params, object : ICJPayXBridgeCallback {
            override fun success(ret: MutableMap<String, Any>) {}
            override fun fail(ret: MutableMap<String, Any>) {}
        })
        val activity = Robolectric.buildActivity(GaltaNorInputPasswordActivity::class.java, shadowOf(payPage).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val page = activity.supportFragmentManager.fragments.filterIsInstance<GaltaNorOpenFingerprintFragment>().single()
        val view = page.contentHelper!!
        val keys = HashMap<String, Button>()
        fun walk(v: View) {
            if (v is Button) keys[v.text.toString()] = v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(view.keyboardView)
        fun type(digits: String) {
            digits.forEach { keys[it.toString()]!!.performClick() }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        }

        type("111111")
        waitOnMainLooper { view.errorTipView.visibility == View.VISIBLE }
        assertEquals(app.getString(com.quasavex.assistantphone.R.string.cj_pay_password_wrong_tips, 4), view.errorTipView.text.toString())

        type("135790")
        waitOnMainLooper { ShadowDialog.getLatestDialog() is GaltaNorFingerprintDialog }
    }
}
