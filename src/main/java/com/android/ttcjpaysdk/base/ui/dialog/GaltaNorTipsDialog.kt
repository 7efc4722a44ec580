/*
 * Shows a non-cancelable tips dialog with a bold title, a content container and one bold button
 * whose clicks go to a confirm listener that receives the dialog. It uses a layered dialog theme
 * by default and keeps fading on, so it fades in and is recentered on show. Its width follows the
 * screen width in proportion to the design width.
 */
package com.android.ttcjpaysdk.base.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.CashierUtils
import app.anim.ToastUtils2
import com.quasavex.assistantphone.R
import app.util.CJPayViewUtils
import pay.sdk.base.core.ui.listener.TipsDialogConfirmListener

class GaltaNorTipsDialog(context: Context, themeResId: Int = R.style.CJ_Pay_Dialog_With_Layer) :
    GaltaNorFadeAnimationDialog(context, themeResId){
    private lateinit var titleTextView: TextView
    private lateinit var contentLayout: LinearLayout
    private lateinit var singleBtn: TextView

    init {
        val mContentView =
            LayoutInflater.from(this.context).inflate(R.layout.cj_pay_view_tips_dialog_layout, null)
        setContentView(mContentView)
        setCancelable(false)
        titleTextView = mContentView.findViewById(R.id.cj_pay_tips_dialog_title)
        contentLayout = mContentView.findViewById(R.id.cj_pay_tips_dialog_content)
        singleBtn = mContentView.findViewById(R.id.cj_pay_tips_dialog_single_btn_view)
        CJPayViewUtils.setSafeClickListener(singleBtn, TipsDialogConfirmListener(this))
        CashierUtils.setBoldText(titleTextView)
        CashierUtils.setBoldText(singleBtn)
        val screenWidth = ToastUtils2.screenWidth(this.context)
        val normalWidth = ToastUtils2.dpToPxFromInt(this.context, 272)
        val normalScreenWidth = ToastUtils2.dpToPx(this.context, 375f)
        // scale the 272dp design width from a 375dp reference screen to the actual screen
        val displayWidth =
            (normalWidth.toFloat() / normalScreenWidth.toFloat() * screenWidth.toFloat()).toInt()
        // For example, if the two conversions give 816 and 1125 and the screen is 1080px wide, the
        // width is 816/1125*1080, truncated to 783. A result of 0 or less keeps the params that
        // setContentView assigned.
        if (displayWidth > 0) {
            mContentView.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            ).apply {
                width = displayWidth
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
    }

    companion object {
        const val defaultValue = 0
    }
}
