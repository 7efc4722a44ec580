/*
 * Binds the shared guide-page header, the loading next-step button and a clickable agreement line,
 * and routes taps to a GuideActions listener. bindData must run first, because it creates the
 * LoadingButton2 kept in guideHolder; setProgressVisible and setProgressText do nothing until
 * then. bindListeners reads listener once, so listener has to be assigned before that call.
 * bindProtocolText records the root height in rootHeight, which its link clicks later pass to the
 * agreement service. createColoredText is a standalone helper for '$'-marked highlights.
 */
package app.cashier.callback.view

import android.graphics.Rect
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import app.anim.ToastUtils2
import app.cashier.style.ThemedLinkSpan
import app.pay.ViewHolder2
import app.util.text.TextHelper
import galtanor.ui.input.ButtonStateRunnable
import galtanor.ui.input.LoadingButton2
import app.util.CJPayViewUtils
import com.android.ttcjpaysdk.base.service.GaltaNorServiceManager
import com.android.ttcjpaysdk.base.service.ICJPayAgreementService
import com.android.ttcjpaysdk.base.theme.widget.GaltaNorCustomButton
import com.android.ttcjpaysdk.base.ui.widget.FakeBoldColorSpan
import com.quasavex.assistantphone.R
import app.auth.model.ProtocolItem

import org.json.JSONObject

open class GuideTitleViewHolder(view: View) : ViewHolder2(view) {
    /**
     * This is the root height handed to the agreement activity. It stays 0 until
     * bindProtocolText's posted runnable runs.
     */
    private var rootHeight = 0

    val titleView: TextView = view.findViewById(R.id.cj_pay_middle_title)
    private val backView: ImageView = view.findViewById(R.id.cj_pay_back_view)
    private val rightTextView: TextView = view.findViewById(R.id.cj_pay_right_text_view)
    private val leftTextView: TextView = view.findViewById<TextView>(R.id.cj_pay_left_text_view)
    /**
     * Nullable so a layout without this id is tolerated; bindData only touches it through a safe
     * call.
     */
    val securityTipLayout: LinearLayout? = view.findViewById(R.id.cj_pay_guide_security_tip_layout)
    val nextStepButton: GaltaNorCustomButton = view.findViewById(R.id.btn_next_step)
    val guideButtonLayout: RelativeLayout = view.findViewById(R.id.cj_pay_guide_btn_layout)

    /**
     * Recreated on every bindData call and null before the first one.
     */
    private var guideHolder: LoadingButton2? = null
    var listener: GuideActions? = null

    // 去掉所有'$'，并为首尾两个'$'之间的文字设置颜色
    fun createColoredText(
        content: String,
        @ColorRes colorRes: Int = R.color.cj_pay_color_gray_161823_opacity_75,
        isFakeBold: Boolean = true
    ): SpannableString {
        // A highlight needs exactly two '$' with at least one character between them. Since the
        // first '$' is removed, the span runs from firstIndex to lastIndex - 1 in the filtered
        // text. For example, "pay $5$ now" has firstIndex 4 and lastIndex 6, which gives "pay 5
        // now" with 4..5 covering "5".
        val firstIndex: Int = content.indexOf('$')
        val lastIndex: Int = content.lastIndexOf('$')
        var startIndex = -1
        var endIndex = -1

        if (lastIndex != -1 && firstIndex != -1 && lastIndex - firstIndex > 1 && !content.substring(
                firstIndex + 1,
                lastIndex
            ).contains('$')
        ) {
            startIndex = firstIndex
            endIndex = lastIndex - 1
        }
        // Every '$' is removed whether or not a span applies, so "a$b$c$d" becomes "abcd" with no
        // color.
        val ss = SpannableString(content.filter {
            it != '$'
        })
        // With no valid pair, setSpan rejects the -1 bounds and throws, and the catch returns the
        // stripped text without a span. A missing color resource is swallowed the same way.
        try {
            val color: Int = context.getResources().getColor(colorRes)
            val colorSpan = if (isFakeBold) {
                FakeBoldColorSpan(0.0f, color, 1)
            } else {
                ForegroundColorSpan(color)
            }
            ss.setSpan(colorSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        } catch (_: Exception) {
        }
        return ss
    }


    /**
     * Does nothing while listener is null, and captures only the current listener, so a later
     * assignment needs another call. The back view and both side texts report onTextClick; only
     * the next-step button reports onButtonClick.
     */
    open fun bindListeners() {
        listener?.let { actions ->
            CJPayViewUtils.setSafeClickListener(nextStepButton) {
                actions.onButtonClick()
            }
            CJPayViewUtils.setSafeClickListener(backView) {
                actions.onTextClick()
            }
            CJPayViewUtils.setSafeClickListener(rightTextView) {
                actions.onTextClick()
            }
            CJPayViewUtils.setSafeClickListener(leftTextView) {
                actions.onTextClick()
            }
        }
    }

    /**
     * A null buttonText becomes an empty label. A null backViewImgRes keeps the current back
     * image, while showBackView still sets its visibility.
     */
    fun bindData(
        buttonText: String?,
        @DrawableRes backViewImgRes: Int?,
        showBackView: Boolean,
        sideIconText: String?,
        showSideIcon: Boolean,
        sideIconOnRightSide: Boolean,
        @ColorRes sideIconColorRes: Int,
        sideIconLSideMarginDp: Float,
        title: String?,
        mDynamicHeader: String?,
        showSecurityTip: Boolean
    ) {
        guideHolder = LoadingButton2(guideButtonLayout, buttonText ?: "")
        @DrawableRes val res = backViewImgRes
        if (res != null) {
            backView.setImageResource(res)
        }
        backView.setVisibility(if (showBackView) View.VISIBLE else View.GONE)
        // At most one side text is visible. sideIconLSideMarginDp becomes the right margin of the
        // right text or the left margin of the left text.
        if (showSideIcon) {
            if (sideIconOnRightSide) {
                leftTextView.setVisibility(View.GONE)
                rightTextView.setVisibility(View.VISIBLE)
                rightTextView.setText(sideIconText ?: "")
                rightTextView.setTextColor(context.resources.getColor(sideIconColorRes))
                // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so this is 14sp.
                rightTextView.setTextSize(2, 14.0f)
                (rightTextView.getLayoutParams() as FrameLayout.LayoutParams).setMargins(
                    0,
                    0,
                    ToastUtils2.dpToPx(context, sideIconLSideMarginDp),
                    0
                )
            } else {
                rightTextView.setVisibility(View.GONE)
                leftTextView.setVisibility(View.VISIBLE)
                leftTextView.setText(sideIconText ?: "")
                leftTextView.setTextColor(context.resources.getColor(sideIconColorRes))
                leftTextView.setTextSize(2, 14.0f)
                (leftTextView.getLayoutParams() as FrameLayout.LayoutParams).setMargins(
                    ToastUtils2.dpToPx(context, sideIconLSideMarginDp),
                    0,
                    0,
                    0
                )
            }
        } else {
            rightTextView.setVisibility(View.GONE)
            leftTextView.setVisibility(View.GONE)
        }
        // A non-empty mDynamicHeader wins, then a non-empty settings cashier_title, then title,
        // and a null title becomes empty text.
        var t = mDynamicHeader
        if (TextUtils.isEmpty(t)) {
            val defaultTitle = (title ?: "")
            val cashierTitle =
                TextHelper.fromGaltaNorSettingsManager("SettingsManager2.getInstance()").cashier_title
            t = cashierTitle
            if (cashierTitle.isEmpty()) {
                t = defaultTitle
            }
        }
        titleView.setText(t)
        securityTipLayout?.setVisibility(if (showSecurityTip) View.VISIBLE else View.GONE)

    }

    /**
     * Leaves contentView untouched when it or protocolGroupNames is null, or when protocolList is
     * null or empty.
     */
    fun bindProtocolText(
        contentView: TextView?,
        protocolGroupNames: JSONObject?,
        renderMessage: String?,
        protocolList: ArrayList<ProtocolItem>?,
        textSize: Float,
        paddings: Rect
    ) {
        val protocolGroupName = protocolGroupNames
        if (contentView != null && protocolGroupName != null) {
            val list: java.util.ArrayList<ProtocolItem>? = protocolList
            if (list == null || list.size <= 0) {
                return
            }
            // 根布局尚未测量时，先测量并在布局后记录其高度
            val measuredHeight = if (view.getMeasuredHeight() == 0) {
                view.getMeasuredHeight()
            } else {
                null
            }
            if (measuredHeight != null) {
                // UNSPECIFIED specs give the content's natural size. The posted runnable rereads
                // the height after the next layout pass.
                view.measure(
                    View.MeasureSpec.makeMeasureSpec(
                        0,
                        View.MeasureSpec.UNSPECIFIED
                    ), View.MeasureSpec.makeMeasureSpec(
                        0,
                        View.MeasureSpec.UNSPECIFIED
                    )
                )
                view.post(
                    Runnable {
                        rootHeight = view.measuredHeight
                    }
                )
            }
            // 创建一个包含可点击协议名称的SpannableStringBuilder
            val protocolBuilder = SpannableStringBuilder()
            // A non-empty message gets one trailing space, and currentPosition starts at its
            // length so the spans line up with the appended text.
            val message = if (TextUtils.isEmpty(renderMessage)) {
                ""
            } else {
                "$renderMessage "
            }
            // 添加文字部分
            protocolBuilder.append(
                message
            )
            var currentPosition = message.length
            // Groups are taken in the JSON object's key order. For example, with the message "Read
            // " (length 5) and the groups "Terms" and "Privacy", the first span covers 5..10, "、"
            // sits at 10, and the second span covers 11..18.
            val protocolIterator = protocolGroupName.keys()
            // 遍历协议分组
            while (protocolIterator.hasNext()) {
                val groupName: String = protocolIterator.next()
                // The key is the group id that is matched against ProtocolItem.group on click, and
                // its value is the text shown.
                val groupNameText = protocolGroupName.optString(groupName)
                // 添加协议名称部分
                protocolBuilder.append(groupNameText)
                // 给协议名称添加可点击事件
                protocolBuilder.setSpan(
                    object : ThemedLinkSpan() {
                        // Opens only this group's protocols, sized by rootHeight as read at tap
                        // time. listener?.onImageClick() runs after every tap, even without an
                        // agreement service.
                        override fun onDebouncedClick(widget: View) {
                            // 点击协议的处理逻辑
                            val iGaltaNorAgreementService: ICJPayAgreementService? =
                                GaltaNorServiceManager.getInstance().getIService(
                                    ICJPayAgreementService::class.java
                                )
                            if (iGaltaNorAgreementService != null) {
                                val context = context
                                val tempJsonObjectList = ArrayList<JSONObject>()
                                // Any exception, including a null from toJsonObject hitting !!,
                                // ends the loop and keeps the items collected so far.
                                try {
                                    if (!TextUtils.isEmpty(groupName) && protocolList != null && protocolList.size > 0) {
                                        for (i in 0 until protocolList.size) {
                                            if (groupName == protocolList[i].group) {
                                                val jsonObject =
                                                    CJPayViewUtils.toJsonObject(protocolList[i])!!
                                                tempJsonObjectList.add(jsonObject)
                                            }
                                        }
                                    }
                                } catch (_: Exception) {
                                }
                                iGaltaNorAgreementService?.startGaltaNorAgreementActivityWithHeight(
                                    context,
                                    tempJsonObjectList,
                                    rootHeight,
                                    false,
                                    false,
                                    null
                                )
                            }
                            listener?.onImageClick()
                        }
                    },
                    currentPosition,
                    currentPosition + groupNameText.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                currentPosition += groupNameText.length

                // 添加协议名称后分隔符"、"
                protocolBuilder.append("、")
                currentPosition += 1
            }

            // LinkMovementMethod passes taps to the link spans, and the transparent highlight
            // keeps a tapped name untinted.
            contentView.setMovementMethod(LinkMovementMethod.getInstance())
            contentView.setHighlightColor(
                ContextCompat.getColor(
                    context,
                    R.color.cj_pay_color_trans
                )
            )
            // 去除最后一个字符分隔符"、"
            contentView.setText(
                protocolBuilder.slice(0..protocolBuilder.length - 2)
            )
            contentView.setTextSize(2, textSize)
            contentView.setPadding(paddings.left, paddings.top, paddings.right, paddings.bottom)
        }
    }

    /**
     * true posts ButtonStateRunnable to the button's queue, so the loading state starts after
     * pending UI work; false resets the button at once.
     */
    fun setProgressVisible(visible: Boolean) {
        if (visible) {
            val loadingButton2 = guideHolder
            if (loadingButton2 != null) {
                loadingButton2.button.post(
                    ButtonStateRunnable(
                        loadingButton2,
                        true
                    )
                )
            }
        } else {
            val loadingButton2 = guideHolder
            if (loadingButton2 != null) {
                loadingButton2.resetNextButton()
            }
        }

    }

    /**
     * Ignored until bindData has created a LoadingButton2.
     */
    fun setProgressText(text: String) {
        val loadingButton2 = guideHolder
        if (loadingButton2 != null) {
            loadingButton2.setProgressText(text)
        }

    }

}
