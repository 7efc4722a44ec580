package com.android.ttcjpaysdk.thirdparty.activity

import android.content.Intent
import android.widget.TextView
import com.quasavex.assistantphone.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The limit page a balance trade over the limit opens: it names the trade and its confirm closes it. */
@RunWith(RobolectricTestRunner::class)
class CJPayLimitErrorActivityTest {
    @Test
    fun namesTheTradeAndConfirmClosesThePage() {
        val intent = Intent(RuntimeEnvironment.getApplication(), CJPayLimitErrorActivity::class.java)
            .putExtra("key_type", "支付").putExtra("MERCHANT_ID", "m1").putExtra("APP_ID", "a1")
        val page = Robolectric.buildActivity(CJPayLimitErrorActivity::class.java, intent).setup().get()

        assertEquals(page.getString(R.string.cj_pay_limit_error_message, "支付"),
            page.findViewById<TextView>(R.id.cj_pay_limit_error_message).text.toString())
        page.findViewById<TextView>(R.id.cj_pay_limit_error_confirm).performClick()
        assertTrue(page.isFinishing)
    }
}
