package app.face.agreement

import android.app.Activity
import android.view.View
import android.widget.TextView
import app.network.waitOnMainLooper
import backend.P13Endpoints
import com.android.ttcjpaysdk.base.h5.GaltaNorH5Activity
import com.android.ttcjpaysdk.base.service.GaltaNorServiceManager
import com.android.ttcjpaysdk.base.service.ICJPayFaceCheckCallback
import com.android.ttcjpaysdk.base.service.ICJPayFaceCheckService
import com.android.ttcjpaysdk.base.theme.widget.GaltaNorCircleCheckBox
import com.android.ttcjpaysdk.facelive.view.GaltaNorSybeRoSignActivity
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayUtils
import com.quasavex.assistantphone.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Job "verify a payment by face": a first face check signs the agreement on the sign page, then opens the check. */
@RunWith(RobolectricTestRunner::class)
class FaceCheckSignTest {
    @Test
    fun firstCheckSignsTheAgreementOnlyWhenTickedThenOpensTheCheck() {
        P13Endpoints.reset()
        P13Endpoints.realName = "Lily"
        TTCJPayUtils.getInstance().setContext(RuntimeEnvironment.getApplication())
        val verifyPage = Robolectric.buildActivity(Activity::class.java).setup().get()

        // The verify page asks the pay SDK's face-check service for a check, as the password page does.
        val service = GaltaNorServiceManager.getInstance().getIService(ICJPayFaceCheckService::class.java)!!
        val params = service.getFaceVerifyParams("T-FACE-1", 1000, "cashdesk_pay", "KSKJFIA", JSONObject(), true,
            "", "", "u1", "pay_face", "", false)
        var gotTicket = false
        service.gotoCheckFace(verifyPage, params, ICJPayFaceCheckCallback { gotTicket = true })
        waitOnMainLooper { gotTicket }

        val signIntent = shadowOf(verifyPage).nextStartedActivity
        assertEquals(GaltaNorSybeRoSignActivity::class.java.name, signIntent.component!!.className)
        val sign = Robolectric.buildActivity(GaltaNorSybeRoSignActivity::class.java, signIntent).setup().get()
        assertEquals("L***", sign.findViewById<TextView>(R.id.tvSubTitle).text.toString())

        // Next with the agreement unticked: nothing is signed, the tip shows.
        sign.findViewById<View>(R.id.btn_next_step).performClick()
        assertEquals(View.VISIBLE, sign.findViewById<View>(R.id.layout_pop_info).visibility)
        assertFalse(P13Endpoints.faceAgreementSigned)

        sign.findViewById<GaltaNorCircleCheckBox>(R.id.iv_agreement_checkbox).checkBox.isChecked = true
        sign.findViewById<View>(R.id.btn_next_step).performClick()
        waitOnMainLooper { P13Endpoints.faceAgreementSigned && shadowOf(verifyPage).peekNextStartedActivity() != null }
        val check = shadowOf(verifyPage).nextStartedActivity
        assertEquals(GaltaNorH5Activity::class.java.name, check.component!!.className)
        assertEquals("https://pay.example/face/check?order=T-FACE-1", check.getStringExtra(GaltaNorH5Activity.EXTRA_URL))
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertTrue(sign.isFinishing)
    }
}
