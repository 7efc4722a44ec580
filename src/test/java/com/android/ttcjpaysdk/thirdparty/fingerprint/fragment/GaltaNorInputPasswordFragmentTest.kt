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
import com.android.ttcjpaysdk.thirdparty.fingerprint.GaltaNorInputPasswordActivity
import com.android.ttcjpaysdk.ttcjpayapi.ICJPayXBridgeCallback
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayUtils
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowFingerprintManager
import java.time.Duration

/** Job "verify by password to turn fingerprint pay on": the pay page's bridge call opens the password page, the pay server checks what is typed. */
@RunWith(RobolectricTestRunner::class)
class GaltaNorInputPasswordFragmentTest {

    private fun openPage(): GaltaNorInputPasswordFragment {
        val app = RuntimeEnvironment.getApplication()
        P13Endpoints.reset()
        P13Endpoints.payPassword = "135790"
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true)
        val reader = Shadow.extract<ShadowFingerprintManager>(app.getSystemService(FingerprintManager::class.java))
        reader.setIsHardwareDetected(true)
        reader.setDefaultFingerprints(1)
        TTCJPayUtils.getInstance().setContext(app)
        val payPage = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val params = JSONObject().put("open", "1").put("uid", "u1").put("appId", "a1").put("merchantId", "m1").put("source", "wallet")
        TTCJPayUtils.getInstance().handleDalneLioMethod(payPage, "ttcjpay.switchBioPaymentState", params, object : ICJPayXBridgeCallback {
            override fun success(ret: MutableMap<String, Any>) {}
            override fun fail(ret: MutableMap<String, Any>) {}
        })
        val started = shadowOf(payPage).nextStartedActivity
        val activity = Robolectric.buildActivity(GaltaNorInputPasswordActivity::class.java, started).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity.fragment
    }

    private fun reader(page: GaltaNorInputPasswordFragment) =
        Shadow.extract<ShadowFingerprintManager>(page.requireContext().getSystemService(FingerprintManager::class.java))

    /** Types the digits on the page's keyboard; the page then asks for a finger. */
    private fun type(page: GaltaNorInputPasswordFragment, digits: String) {
        val keys = HashMap<String, Button>()
        fun walk(v: View) {
            if (v is Button) keys[v.text.toString()] = v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(page.keyboardView)
        digits.forEach { keys[it.toString()]!!.performClick() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150))
    }

    /** Types the digits and lets the finger match. */
    private fun typeAndTouch(page: GaltaNorInputPasswordFragment, digits: String) {
        type(page, digits)
        reader(page).authenticationSucceeds()
        waitOnMainLooper { page.errorTipView.visibility == View.VISIBLE }
    }

    @Test
    fun wrongPasswordShowsTheServersErrorAndCountsDownItsTries() {
        val page = openPage()

        typeAndTouch(page, "111111")
        assertEquals("wrong password, 4 tries left", page.errorTipView.text.toString())
        assertEquals("", page.pwdInput)

        page.clearErrorTip()
        typeAndTouch(page, "222222")
        assertEquals("wrong password, 3 tries left", page.errorTipView.text.toString())
        assertTrue(!page.requireActivity().isFinishing)
    }

    @Test
    fun thirdWrongFingerGivesUpAndClosesThePage() {
        val page = openPage()
        type(page, "135790")
        reader(page).authenticationFails()
        reader(page).authenticationFails()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(!page.requireActivity().isFinishing)
        reader(page).authenticationFails()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, page.retryCount)
        assertTrue(page.requireActivity().isFinishing)
    }
}
