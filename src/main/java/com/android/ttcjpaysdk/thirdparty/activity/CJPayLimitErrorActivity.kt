package com.android.ttcjpaysdk.thirdparty.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import app.anim.CashierUtils
import app.tracking.GaltaNorCallBackCenter
import app.util.CJPayViewUtils
import com.android.ttcjpaysdk.thirdparty.base.CJPayBaseActivity
import com.quasavex.assistantphone.R
import galtanor.limiterror.BackButtonHandler
import galtanor.limiterror.ConfirmButtonHandler

/**
 * The page a balance trade over the user's limit opens: says which trade ("key_type") hit the
 * limit; the back icon and the confirm text log their click and close it.
 */
class CJPayLimitErrorActivity : CJPayBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cj_pay_activity_limit_error)
        val type = intent.getStringExtra("key_type") ?: ""
        findViewById<TextView>(R.id.cj_pay_limit_error_message).text = getString(R.string.cj_pay_limit_error_message, type)
        CJPayViewUtils.setSafeClickListener(findViewById<ImageView>(R.id.cj_pay_back_view), BackButtonHandler(this))
        CJPayViewUtils.setSafeClickListener(findViewById<TextView>(R.id.cj_pay_limit_error_confirm), ConfirmButtonHandler(this))
    }

    companion object {
        /** Logs a click on the page's button named buttonName, with the merchant and app of the trade. */
        @JvmStatic
        fun logButtonClick(activity: CJPayLimitErrorActivity, buttonName: String) {
            val params = CashierUtils.buildCommonParams(
                activity.intent.getStringExtra("MERCHANT_ID"),
                activity.intent.getStringExtra("APP_ID")
            )
            params.put("type", activity.intent.getStringExtra("key_type") ?: "")
            params.put("button_name", buttonName)
            GaltaNorCallBackCenter.getInstance().onEvent("wallet_rd_limit_error_page_click", params)
        }
    }
}
