/*
 * Builds the agreement line of a payment page: an optional circular check box beside text whose
 * protocol group names are clickable spans. The constructor stores the views and context, then
 * calls bindProtocolView, which sets visibility, styling and click handling. Toggling the box goes
 * through ProtocolCheckBoxClickListener, and tapping a group name goes through ProtocolGroupSpan.
 * Both report to checkListener, which callers set afterwards with setCheckListener.
 * isProtocolChecked reports agreement, counting an absent or hidden box as checked.
 */
package app.pay.ui.pwd

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import com.android.ttcjpaysdk.base.theme.widget.GaltaNorCircleCheckBox
import com.quasavex.assistantphone.R
import pay.sdk.core.base.ui.data.AgreementGroupBean
import app.anim.CashierUtils
import app.anim.DebouncedClickableSpan
import app.anim.ToastUtils2
import app.cashier.style.PayViewStyles
import app.util.text.TextHelper

class ProtocolCheckController(
    textView: TextView,
    cbProtocolCheck: GaltaNorCircleCheckBox?,
    protocolGroupList: List<AgreementGroupBean>?,
    guideText: String
) {
    @JvmField
    var checkBox: GaltaNorCircleCheckBox? = null
    /**
     * Null until setCheckListener is called, so clicks before then still change the box but notify
     * no one.
     */
    @JvmField
    var checkListener: ProtocolCheckListener? = null
    @JvmField
    var context: Context? = null
    @JvmField
    var textView: TextView? = null


    /**
     * context, checkBox and textView must be assigned before bindProtocolView reads them; the box
     * is shown only when one was passed in.
     */
    init {
        context = textView.context
        this.checkBox = cbProtocolCheck
        this.textView = textView
        bindProtocolView(protocolGroupList, guideText, cbProtocolCheck != null)
    }

    /**
     * 是否选中了协议选择框/协议
     */
    fun isProtocolChecked(): Boolean {
        // True when there is no box, the box is GONE, or it is checked; a box that is merely
        // INVISIBLE still has to be checked.
        return checkBox == null || checkBox?.visibility == View.GONE || (checkBox?.checkBox?.isChecked
            ?: false
                )
    }

    /**
     * 设置协议选择框是否选中，仅在使用勾选协议选择框时有效
     */
    fun setProtocolChecked(checked: Boolean) {
        // Does nothing when no check box was supplied.
        checkBox?.setChecked(checked)
    }

    fun setCheckListener(checkListener: ProtocolCheckListener) {
        this.checkListener = checkListener
    }

    /**
     * 协议勾选展示：
     * 1. 勾选协议选择框 + 同意协议
     * 2. 同意协议
     */
    fun bindProtocolView(
        protocolGroupList: List<AgreementGroupBean>?,
        customText: String,
        showProtocolCheckBox: Boolean
    ) {
        checkBox?.visibility = if (showProtocolCheckBox) View.VISIBLE else View.GONE

        // Runs only when the box was just made visible; every bind resets it to unchecked and
        // installs a fresh click listener bound to this controller.
        checkBox?.takeIf { it.visibility == View.VISIBLE }?.let {
            it.visibility = View.VISIBLE
            it.setIESNewStyle(true)
            it.setWithCircleWhenUnchecked(true)
            it.setChecked(false)
            it.setOnClickListener(ProtocolCheckBoxClickListener(it, this))
            // Pads the box by 9, 8, 9 and 8 dp, each converted to pixels with the stored context.
            CashierUtils.postPaddingUpdate(
                it,
                intArrayOf(
                    ToastUtils2.dipToPx(context, 9.0f), ToastUtils2.dipToPx(
                        context, 8.0f
                    ), ToastUtils2.dipToPx(context, 9.0f), ToastUtils2.dipToPx(context, 8.0f)
                )
            )
        }

        // A null or empty group list hides the text, and the check at the end then hides the box
        // too.
        textView?.visibility = if (protocolGroupList.orEmpty().isEmpty()) View.GONE else View.VISIBLE
        textView?.takeIf { it.visibility == View.VISIBLE }?.let {
            // Skipped when context is null, which leaves the text view visible but unchanged.
            context?.let { ctx ->
                val agreeText = TextHelper.appendTwoStrings(
                    StringBuilder(),
                    if (customText.isNotBlank()) {
                        // A non-blank customText wins; otherwise the lead text depends on whether
                        // the check box is shown.
                        customText
                    } else if (showProtocolCheckBox) {
                        ctx.getString(R.string.cj_pay_add_new_bank_card_agreement_base_str)
                    } else {
                        ctx.getString(R.string.cj_pay_pay_read_protocol)
                    },
                    " "
                )
                val spannableString: SpannableStringBuilder = SpannableStringBuilder(agreeText)
                val colorTransparent = ctx.resources.getColor(android.R.color.transparent)
                // A transparent highlight keeps tapped link spans from flashing a colored
                // background.
                it.highlightColor = colorTransparent
                val groupNameBuilder = StringBuilder()
                protocolGroupList?.forEach { _item ->
                    groupNameBuilder.append(_item.groupDesc).append("、")
                }
                // Drops the trailing separator, so groups "A" and "BC" give "A、BC".
                val agreeTextEntity = if (groupNameBuilder.isNotEmpty()) groupNameBuilder.substring(0, groupNameBuilder.length - 1) else ""
                // Spans start right after the lead text and its appended space.
                var start = spannableString.length
                spannableString.append(agreeTextEntity)
                protocolGroupList?.forEach { _item ->
                    val protocolGroupSpan = ProtocolGroupSpan(_item)
                    // LinkMovementMethod is needed for the clickable spans to receive taps.
                    it.movementMethod = LinkMovementMethod.getInstance()
                    spannableString.setSpan(
                        protocolGroupSpan,
                        start,
                        start + _item.groupDesc.length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    // Skips this name and its one-character separator: with a lead of length 5 and
                    // names "A" and "BC", the spans cover 5–6 and 7–9.
                    start = start + _item.groupDesc.length + 1
                }
                it.setText(spannableString)
                it.setPadding(0, 0, 0, 0)
            }

        }

        // A check box is never left showing without its text.
        if (textView == null || textView?.visibility == View.GONE) {
            checkBox?.visibility = View.GONE
        }
    }

    /**
     * Declared inner so it can read the outer context and checkListener at click and draw time.
     */
    inner class ProtocolGroupSpan(val protocolGroup: AgreementGroupBean) : DebouncedClickableSpan() {

        override fun onDebouncedClick(widget: View) {
            val textView = widget as? TextView
            textView?.highlightColor = widget.getContext().resources.getColor(android.R.color.transparent)
            checkListener?.onProtocolGroupClick(protocolGroup)
        }

        override fun updateDrawState(ds: TextPaint) {
            // Group names are drawn in the theme color and without an underline.
            ds.color = PayViewStyles.getThemeColor(context)
            ds.isUnderlineText = false
        }
    }

    /**
     * 协议选中监听器
     */
    interface ProtocolCheckListener {
        /**
         * 协议勾选变换时的回调
         */
        fun onCheckChanged(isChecked: Boolean)

        /**
         * 协议组被点击时的回调
         */
        fun onProtocolGroupClick(protocolGroup: AgreementGroupBean)
    }

}
