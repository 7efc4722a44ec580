/*
 * Binds an outer authorization screen from an AuthInfoResponse and relays user actions to an
 * OuterAuthorizeListener. The init block finds the views, builds the agreement sentence with one
 * clickable AgreementSpan per protocol group, and wires the confirm, back and checkbox clicks.
 * Confirm goes through only when the checkbox rules pass and confirmEnabled is true. It then
 * enters the loading state, so the caller must call setLoading(false) before another confirm can
 * fire. animateRootHeight slides the root layout in or out, measuring it first if needed.
 */
package galtanor.outer.authorize.ui

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import app.anim.AnimationUtils2
import app.guard.ViewCallbackRunnable
import app.pay.ViewHolder2
import wallet.outerpay.authorize.model.AuthInfoResponse
import com.android.ttcjpaysdk.base.theme.widget.GaltaNorCircleCheckBox
import com.android.ttcjpaysdk.base.theme.widget.GaltaNorCustomButton
import com.quasavex.assistantphone.R
import kotlin.jvm.internal.Ref
import app.util.CJPayViewUtils as GaltaNorViewUtils
import org.json.JSONObject

class OuterAuthorizeHolder(val itemView: View?, var bean: AuthInfoResponse, var listener: OuterAuthorizeListener): ViewHolder2(itemView) {

    /**
     * Only setLoading changes this flag. While it is false, confirm clicks are ignored.
     */
    var confirmEnabled: Boolean = true

    interface OuterAuthorizeListener {
        fun onConfirmClick(btnDesc: String)
        fun onProtocolGroupClick(group: String)
        fun onBackClick()
    }

    var rootLayout: RelativeLayout? = null
    var titleView: TextView? = null
    var agreementView: TextView? = null
    var confirmButton: GaltaNorCustomButton? = null
    var loadingBar: ProgressBar? = null
    var backButton: ImageView? = null
    var checkBox: GaltaNorCircleCheckBox? = null
    var agreementGroup: View? = null
    var toastView: View? = null

    init {
        // With a null itemView every view stays null, and every later ?. call on them does
        // nothing.
        itemView?.let {
            rootLayout = it.findViewById(R.id.cj_pay_outer_authorize_root)
            titleView = it.findViewById(R.id.cj_pay_outer_authorize_title)
            agreementView = it.findViewById(R.id.cj_pay_outer_authorize_agreement_content)
            confirmButton = it.findViewById(R.id.cj_pay_outer_authorize_confirm_btn)
            loadingBar = it.findViewById(R.id.cj_pay_outer_authorize_confirm_btn_loading)
            backButton = it.findViewById(R.id.cj_pay_outer_authorize_back)
            checkBox = it.findViewById(R.id.cj_pay_outer_authorize_agreement_checkbox)
            agreementGroup = it.findViewById(R.id.cj_pay_outer_agreement_group)
            toastView = it.findViewById(R.id.cj_pay_outer_authorize_toast)
        }

        checkBox?.apply {
            setIESNewStyle(true)
            setWithCircleWhenUnchecked(true)
            setChecked(false)
            // The checkbox shows only when protocol_check_box is exactly "1". Any other value,
            // null included, hides it.
            val radioNum = bean.protocol_group_contents?.protocol_check_box
            visibility = if (radioNum == "1") {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        val title: String? = bean.authorize_brief_info.display_desc
        val protocolGroupContents = bean.protocol_group_contents
        val guideMessage: String = protocolGroupContents.guide_message
        val tailMessage: String = protocolGroupContents.tail_guide_message
        titleView?.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
        titleView?.text = title
        // tempIndex holds the offset in agreementContent where the next group name starts.
        val tempIndex = Ref.IntRef()
        guideMessage.length.run {
            tempIndex.element = this
        }
        val agreementContent = SpannableStringBuilder(guideMessage)
        val protocolGroupNames = bean.protocol_group_contents.protocol_group_names
        // The names are parsed from their string form. A parse failure gives an empty object, so
        // no spans are added.
        val groupNames = try {
            JSONObject(protocolGroupNames.toString())
        } catch (e: Exception) {
            JSONObject()
        }
        agreementContent.append(" ")
        // This counts the space, so with guideMessage "Read" (4 chars) the first name starts at 5.
        tempIndex.element++
        groupNames.keys().forEach { key ->
            groupNames.optString(key)?.let { agreementName ->
                agreementContent.append(agreementName)
                // Each span covers only the name, from tempIndex to tempIndex plus the name
                // length. With index 5 and name "Terms", it covers 5 to 10, the "、" sits at 10,
                // and the next name starts at 11.
                agreementContent.setSpan(AgreementSpan(agreementName, key, bean.protocol_group_contents, this, agreementContent, tempIndex),
                    tempIndex.element, tempIndex.element + agreementName.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                agreementContent.append("、")
                tempIndex.element += agreementName.length + 1
            }
        }
        // This drops the trailing "、" after the last name. With no names it drops the space
        // appended earlier.
        agreementContent.delete(agreementContent.length - 1, agreementContent.length)
        agreementContent.append("，")
        agreementContent.append(tailMessage)

        // LinkMovementMethod is needed for the AgreementSpan clicks to reach the spans, and the
        // transparent highlight hides the tap highlight.
        agreementView?.movementMethod = LinkMovementMethod.getInstance()
        context?.resources?.let { resources ->
            agreementView?.highlightColor = resources.getColor(R.color.cj_pay_color_trans)
        }

        agreementView?.text = agreementContent

        GaltaNorViewUtils.setSafeClickListener(confirmButton, {
            val isGroupVisible = agreementGroup?.visibility == View.VISIBLE
            val isCheckBoxVisible = checkBox?.visibility == View.VISIBLE
            val isChecked = checkBox?.checkBox?.isChecked == true
            // 这种情况需要校验勾选框是否已选勾
            val isNeedJudgeChecked = isGroupVisible && isCheckBoxVisible && isChecked
            // 这种情况不需要校验勾选框是否已选勾
            val isNotJudgeChecked = isGroupVisible && checkBox?.visibility == View.GONE
            // 这种情况不需要校验勾选框是否已选勾
            val isHideGroup = agreementGroup?.visibility == View.GONE
            // Confirm passes in three cases: the group is visible and the checkbox is visible and
            // checked, the group is visible and the checkbox is GONE, or the group is GONE. An
            // unchecked visible checkbox, or a group that is INVISIBLE, shows the toast instead.
            val pass = isNeedJudgeChecked || isNotJudgeChecked || isHideGroup
            if (pass) {
                if (confirmEnabled) {
                    // The button text is read before setLoading(true) clears it, so the listener
                    // gets the real label.
                    listener.onConfirmClick(confirmButton?.text.toString())
                    setLoading(true)
                }
            } else {
                // The toast stays visible for 3000 ms and then turns INVISIBLE rather than GONE,
                // so it keeps its layout space.
                toastView?.visibility = View.VISIBLE
                view?.postDelayed(ViewCallbackRunnable(view!!) {
                    toastView?.visibility = View.INVISIBLE
                }, 3000)
            }
        })

        GaltaNorViewUtils.setSafeClickListener(backButton, {
            listener.onBackClick()
        })

        checkBox?.let {
            GaltaNorViewUtils.setSafeClickListener(it, {
                checkBox?.a()
            })
        }
    }

    fun animateRootHeight(show: Boolean) {
        // The value is null when rootLayout is null, and then no measuring is done.
        var heightPresetZero = rootLayout?.run {
            measuredHeight
        }
        // 高度没有预设置，优先给予预设
        if (heightPresetZero == 0) {
            // UNSPECIFIED specs let the content choose its own height, which is then passed to the
            // slide animation.
            val nonSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            rootLayout?.measure(nonSpec, nonSpec)
        }
        rootLayout?.run {
            AnimationUtils2.slideVertical(
                this,
                show,
                measuredHeight,
                null
            )
        }
    }

    /**
     * True shows the spinner, blanks the button and blocks confirm. False restores the label from
     * resources and re-enables confirm.
     */
    fun setLoading(loading: Boolean) {
        if (loading) {
            loadingBar?.visibility = View.VISIBLE
            confirmButton?.text = ""
            confirmEnabled = false
        } else {
            loadingBar?.visibility = View.GONE
            confirmButton?.text = context.getString(R.string.cj_pay_authorize_confirm_button)
            confirmEnabled = true
        }
    }
}
