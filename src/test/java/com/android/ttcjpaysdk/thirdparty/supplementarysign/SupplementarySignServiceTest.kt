package com.android.ttcjpaysdk.thirdparty.supplementarysign

import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.network.waitOnMainLooper
import backend.P13Endpoints
import com.android.ttcjpaysdk.base.service.GaltaNorServiceManager
import com.android.ttcjpaysdk.base.service.ICJPaySupplementarySignCallBack
import com.android.ttcjpaysdk.base.service.ICJPaySupplementarySignService
import com.android.ttcjpaysdk.thirdparty.supplementarysign.activity.CJPaySSSmsVerifyActivity
import com.android.ttcjpaysdk.thirdparty.supplementarysign.activity.CJPaySSUpdateCardInfoActivity
import com.android.ttcjpaysdk.thirdparty.supplementarysign.fragment.GaltaNorSSSmsVerifyFragment
import com.android.ttcjpaysdk.thirdparty.supplementarysign.fragment.GaltaNorSSUpdateCardInfoFragment
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** A bound card the bank wants signed again: the pay flow opens the sign service with the card_sign answer. */
@RunWith(RobolectricTestRunner::class)
class SupplementarySignServiceTest {

    @Test
    fun theReservedMobileGetsACodeAWrongCodeIsRefusedAndTheRightOneHandsTheCardBack() {
        P13Endpoints.reset()
        P13Endpoints.cardHolders["6222021234567890"] = arrayOf("Li Lei", "110101199001011234", "13800138000")
        P13Endpoints.signCards["BC7"] = "6222021234567890"
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val cm = host.getSystemService(ConnectivityManager::class.java)!!
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, online)
        var result: JSONObject? = null
        val callBack = object : ICJPaySupplementarySignCallBack {
            override fun onFirstInputCardInfo() {}
            override fun onUpdateCardInfoResult(jsonObj: JSONObject) { result = jsonObj }
            override fun onFragmentNextBtnClick(currentPagePosition: Int) {}
            override fun onGotoAgreementDetail(name: String, url: String) {}
        }
        val cardSign = JSONObject()
            .put("card", JSONObject().put("bank_card_id", "BC7").put("route_id", "R1").put("bank_name", "ICBC")
                .put("card_type", "DEBIT").put("card_no_mask", "****7890").put("true_name_mask", "*Lei"))
            .put("sign_info", JSONObject().put("sign_order_no", "SO1").put("smch_id", "SM1"))
        GaltaNorServiceManager.getInstance().getIService(ICJPaySupplementarySignService::class.java)
            .startUpdateCardInfoActivity(host, cardSign, JSONObject(), callBack)

        val updateIntent = shadowOf(host).nextStartedActivity
        assertEquals(CJPaySSUpdateCardInfoActivity::class.java.name, updateIntent.component!!.className)
        val update = Robolectric.buildActivity(CJPaySSUpdateCardInfoActivity::class.java, updateIntent).setup().get()
        val form = update.supportFragmentManager.fragments[0] as GaltaNorSSUpdateCardInfoFragment
        assertEquals("ICBC Debit card (7890)", form.viewHolder.cardInfoText.text.toString())
        form.mobileInputController.editText.setText("13800138000")
        assertTrue(form.viewHolder.nextButton.isEnabled)
        form.viewHolder.nextButton.performClick()
        waitOnMainLooper { shadowOf(update).peekNextStartedActivity() != null }
        val smsIntent = shadowOf(update).nextStartedActivity
        assertEquals(CJPaySSSmsVerifyActivity::class.java.name, smsIntent.component!!.className)

        val smsPage = Robolectric.buildActivity(CJPaySSSmsVerifyActivity::class.java, smsIntent).setup()
        val sms = smsPage.get().receiver as GaltaNorSSSmsVerifyFragment
        assertEquals("Code sent to 138****8000", sms.sentTipView.text.toString())
        val code = P13Endpoints.sentCodes["13800138000"]!!
        sms.inputHelper.input.setText(if (code == "000000") "111111" else "000000")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        waitOnMainLooper { ShadowToast.getTextOfLatestToast() != null && !sms.isRequesting }
        assertEquals("The SMS code is wrong", ShadowToast.getTextOfLatestToast())
        assertFalse(smsPage.get().isFinishing)

        sms.inputHelper.input.setText(code)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        waitOnMainLooper { smsPage.get().isFinishing }
        assertTrue(result!!.optString("card_no_mask").endsWith("7890"))
        assertTrue(P13Endpoints.boundCards.contains("6222021234567890"))
        smsPage.pause().stop().destroy()
    }
}
