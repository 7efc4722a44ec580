/*
 * Screen shown when the pay app check fails. It reports back to DyPayEntranceActivity with
 * RESULT_OK and an int extra named result: 1 when the app is available, 0 when the user leaves.
 * Clicks log wallet_cashier_usedouyin_click with a button_name code. The inline link always opens
 * the app market, and the go button does so only while the app check still fails.
 */
package com.ss.android.dypay.activity

import android.app.Activity
import android.content.Intent
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.quasavex.assistantphone.R
import com.ss.android.dypay.utils.DyPayDownloadUtil
import com.ss.android.dypay.utils.DyPayEventUtil
import com.ss.android.dypay.utils.DyPayUIUtils
import com.ss.android.dypay.utils.executeFadeAnim
import com.ss.android.dypay.utils.safePut
import com.ss.android.dypay.views.DyPayClickSpan
import com.ss.android.dypay.views.setDebouncingOnClickListener
import org.json.JSONObject

class DyPayInstallGuideActivity : DyPayBaseActivity() {

    private lateinit var tvGuideText: TextView

    private lateinit var ivBack: ImageView

    private lateinit var tvGotoDyPay: TextView

    /**
     * With isDownload false, the click is only logged. The result field is left out of the event
     * when it is null.
     */
    private fun downloadAndReportEvent(
        buttonName: Int,
        result: Int? = null,
        isDownload: Boolean = true
    ) {
        if (isDownload) {
            DyPayDownloadUtil.openAppMarket(this)
        }
        DyPayEventUtil.reportEvent(
            "wallet_cashier_usedouyin_click",
            JSONObject().apply {
                safePut("button_name", buttonName)
                result?.let {
                    safePut("result", it)
                }
            }
        )
    }

    /**
     * The result code is always RESULT_OK, so the entrance must read the user's choice from the
     * extra.
     */
    private fun setResultToEntrance(result: Int) {
        val intent = Intent().apply { putExtra("result", result) }
        setResult(Activity.RESULT_OK, intent)
        finish()
        executeFadeAnim()
    }

    override fun getLayout(): Int {
        return R.layout.dypay_activity_install_guide_layout
    }

    override fun getStatusBarColor(): Int {
        return resources.getColor(R.color.dypay_white)
    }

    override fun initActions() {
        // The back icon and system back act the same way: result 0, and button 4 is logged without
        // opening the market.
        ivBack.setDebouncingOnClickListener {
            setResultToEntrance(0)
            downloadAndReportEvent(4, 0, false)
        }

        tvGotoDyPay.setDebouncingOnClickListener {
            // The check runs again on each click, so a user returning from the market after
            // installing can continue.
            if (DyPayDownloadUtil.checkDyStatus(this)) {
                setResultToEntrance(1)
                DyPayEventUtil.reportEvent(
                    "wallet_cashier_usedouyin_click",
                    JSONObject().apply {
                        safePut("button_name", 0)
                        safePut("result", 1)
                    }
                )
            } else {
                downloadAndReportEvent(0, 0)
            }

        }
    }

    override fun initViews() {
        tvGuideText = requireViewById<TextView>(R.id.tv_guide_content)

        ivBack = requireViewById<ImageView>(R.id.dy_pay_back_view)

        tvGotoDyPay = requireViewById<TextView>(R.id.tv_goto_dypay)

        val replaceText = getString(R.string.dypay_guide_content_replace)
        // The replace string is inserted into the guide text, and the same substring then becomes
        // the clickable span that logs button 3.
        val finalText = getString(R.string.dypay_guide_content, replaceText)
        tvGuideText.text = DyPayUIUtils.getSpannableText(
            finalText,
            replaceText,
            object : DyPayClickSpan() {
                override val textColor: String
                    get() = "#04498D"

                override fun doClick(widget: View) {
                    downloadAndReportEvent(3)
                }
            }
        )
        // LinkMovementMethod is required for the ClickableSpan to receive taps. The transparent
        // highlight hides the press highlight.
        tvGuideText.movementMethod = LinkMovementMethod.getInstance()
        tvGuideText.highlightColor = resources.getColor(R.color.dypay_color_trans)

        DyPayEventUtil.reportEvent(
            "wallet_cashier_usedouyin_imp",
            JSONObject()
        )
    }

    override fun onBackPressed() {
        // The result is set before super finishes the activity, so the entrance receives 0 rather
        // than a cancel.
        setResultToEntrance(0)
        downloadAndReportEvent(4, 0, false)
        super.onBackPressed()
    }
}
