package app.cashier.bindcard.listener

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.network.waitOnMainLooper
import app.pay.bindcard.model.BankCardItem
import app.pay.bindcard.model.BindCardResponse
import app.pay.bindcard.ui.startRenlaTixFromItem
import backend.P13Endpoints
import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorCardBinActivity
import com.android.ttcjpaysdk.bindcard.quickbind.ui.TwoElementAuth2Activity
import com.android.ttcjpaysdk.bindcard.renlatix.ui.SelectBankCardTypeActivity
import com.bytedance.dataplatform.ExperimentManager
import com.quasavex.assistantphone.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A tap on a one-key bank of the card-bin page's list opens the quick-bind card-type page for that bank. */
@RunWith(RobolectricTestRunner::class)
class BankCardClickListenerTest {

    @Test
    fun tappingAOneKeyBankOpensItsCardTypePage() {
        P13Endpoints.reset()
        P13Endpoints.oneKeyBanks["ICBC"] = "DEBIT"
        // The card-bin page, opened as the quick-bind page's "no ID card" link does.
        ExperimentManager.values["galtanor_renlatix_style"] = "1"
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val bank = BankCardItem().apply { bankName = "ICBC"; cardType = "DEBIT"; is_support_one_key = true }
        startRenlaTixFromItem(host, true, false, BindCardResponse(), bank, "")
        val quickBind = Robolectric.buildActivity(TwoElementAuth2Activity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        ExperimentManager.values.remove("galtanor_renlatix_style")
        quickBind.findViewById<View>(R.id.cj_pay_no_id_card).performClick()
        val page = Robolectric.buildActivity(GaltaNorCardBinActivity::class.java, shadowOf(quickBind).nextStartedActivity).setup().get()
        waitOnMainLooper { page.O?.view != null }
        shadowOf(Looper.getMainLooper()).idle()

        val rows = page.O!!.requireView() as RecyclerView
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        rows.layout(0, 0, 1080, 1920)
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        val intent = shadowOf(page).nextStartedActivity
        assertEquals(SelectBankCardTypeActivity::class.java.name, intent.component!!.className)
        @Suppress("DEPRECATION")
        assertEquals("ICBC", (intent.getSerializableExtra("quick_bind_data") as BankCardItem).bankName)
        assertFalse(page.O!!.listAdapter.isDisabled)
    }
}
