/*
 * Shows a non-cancelable dialog with a title, a body and one button, built once in init and filled
 * by chained setters. The init block inflates the layout, binds the views and routes clicks on the
 * close icon, the button and the alternate-verify text to listener objects that each receive this
 * dialog. setContent picks one of two body forms by its argument's runtime type and hides the
 * other form. Fading stays at its default, so the window fades and is recentered on show.
 */
package com.android.ttcjpaysdk.base.ui.dialog

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.ToastUtils2
import app.tracking.HostInfo
import com.android.ttcjpaysdk.base.theme.widget.GaltaNorCustomButton
import com.android.ttcjpaysdk.base.ui.widget.FakeBoldColorSpan
import com.quasavex.assistantphone.R
import app.util.CJPayViewUtils
import pay.sdk.base.core.ui.data.KeepDialogItem
import pay.sdk.base.core.ui.listener.KeepDialogAnotherVerifyListener
import pay.sdk.base.core.ui.listener.KeepDialogCloseListener
import pay.sdk.base.core.ui.listener.KeepDialogConfirmListener

class GaltaNorKeepDialog(context: Context, themeResId: Int) :
    GaltaNorFadeAnimationDialog(context, themeResId) {
    private lateinit var closeImage: ImageView
    private lateinit var titleTextView: TextView
    private lateinit var contentTextView: TextView
    private lateinit var contentListLayout: LinearLayout
    lateinit var singleBtn: GaltaNorCustomButton
    lateinit var anotherVerifyType: TextView
    var listener: KeepDialogListener? = null

    init {
        val mContentView =
            LayoutInflater.from(this.context).inflate(R.layout.cj_pay_view_keep_dialog_layout, null)
        setContentView(mContentView)
        // Back presses and outside touches do not dismiss it, so it closes only through the click
        // listeners or its callers.
        setCancelable(false)
        closeImage = mContentView.findViewById(R.id.keep_dialog_close_image)
        titleTextView = mContentView.findViewById(R.id.keep_dialog_title)
        contentTextView = mContentView.findViewById(R.id.keep_dialog_text)
        contentListLayout = mContentView.findViewById(R.id.content_list_layout)
        singleBtn = mContentView.findViewById(R.id.keep_dialog_btn)
        anotherVerifyType = mContentView.findViewById(R.id.keep_dialog_another_verify_type)
        CJPayViewUtils.setSafeClickListener(closeImage, KeepDialogCloseListener(this))
        CJPayViewUtils.setSafeClickListener(singleBtn, KeepDialogConfirmListener(this))
        CJPayViewUtils.setSafeClickListener(anotherVerifyType, KeepDialogAnotherVerifyListener(this))
        // Inflating with a null parent leaves the root without layout params until setContentView
        // attaches it, which is why the size is set only afterward: 280dp wide and as tall as its
        // content.
        mContentView.layoutParams.width = ToastUtils2.dpToPx(this.context, 280f)
        mContentView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
    }

    interface KeepDialogListener {
        fun onConfirm()
        fun onCancel()
        fun onClose()
    }

    /**
     * Returns the dialog itself, like the other setters, so calls can be chained before show.
     */
    fun setTitleText(title: String): GaltaNorKeepDialog {
        titleTextView.text = title
        return this
    }

    /**
     * Anything that is neither a String nor an ArrayList leaves both views unchanged, and the
     * dialog is simply returned.
     */
    fun setContent(content: Any): GaltaNorKeepDialog {
        when (content) {
            is String -> {
                // An empty string hides the text view, and the list is hidden in every case, so
                // the body ends up empty.
                contentTextView.visibility = if (content == "") View.GONE else View.VISIBLE
                contentListLayout.visibility = View.GONE
                // the text between the first and the last '$' is highlighted, the markers are removed
                val startLocation = content.indexOfFirst { it == '$' }
                val endLocation = content.indexOfLast { it == '$' }
                // With no marker or only one, the string is shown unchanged, so in "a$b" the
                // single '$' stays visible.
                if (startLocation == -1 || startLocation == endLocation) {
                    contentTextView.text = content
                    return this
                }
                // Every '$' is removed, so the end index moves left by the number of markers before it. For
                // "a$bc$d", start is 1 and end is 4, the result is "abcd", and the span covers 1
                // to 3, which is "bc".
                val resultSpan =
                    SpannableString(content.filter { it != '$' })

                // With three markers, as in "a$b$c$d", start is 1 and end is 5, and two markers
                // come before the last one, so the span covers 1 to 3 of "abcd", which is "bc".
                // The middle marker is dropped rather than treated as a boundary. Without an
                // application context no span is set, and the text shows with its markers removed
                // but without the highlight.
                HostInfo.applicationContext?.let {
                    resultSpan.setSpan(
                        FakeBoldColorSpan(
                            color = it.resources.getColor(R.color.cj_pay_color_orange_FF6E26)
                        ), startLocation, endLocation - (content.count { c -> c == '$' } - 1),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                contentTextView.text = resultSpan
            }
            is ArrayList<*> -> {
                // removeAllViews keeps a repeated call from stacking new rows on top of rows from
                // an earlier list.
                contentListLayout.visibility = View.VISIBLE
                contentTextView.visibility = View.GONE
                contentListLayout.removeAllViews()
                // Every row is 64dp tall with 20dp side margins; the first row has a 10dp top
                // margin and each later row has 8dp.
                val itemHeight = ToastUtils2.dpToPx(context, 64f)
                val side = ToastUtils2.dpToPx(context, 20f)
                content.forEachIndexed { index, any ->
                    val item = any as KeepDialogItem
                    val itemView = LayoutInflater.from(context)
                        .inflate(R.layout.cj_pay_item_keep_dialog_layout, null)
                    val top = ToastUtils2.dpToPx(context, if (index == 0) 10f else 8f)
                    val layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        itemHeight
                    ).apply {
                        setMargins(side, top, side, 0)
                    }
                    itemView.layoutParams = layoutParams
                    val leftTopTextView =
                        itemView.findViewById<TextView>(R.id.cj_pay_keep_dialog_item_left_top_text)
                    val leftTopMsg = item.top_left_msg
                    // The top-left label is set and shown only when its message is non-empty;
                    // otherwise it keeps the visibility defined in the item layout.
                    if (!TextUtils.isEmpty(leftTopMsg)) {
                        leftTopTextView.visibility = View.VISIBLE
                        leftTopTextView.text = leftTopMsg
                    }
                    val leftUnit =
                        itemView.findViewById<TextView>(R.id.cj_pay_keep_dialog_item_left_unit)
                    val leftAmount =
                        itemView.findViewById<TextView>(R.id.cj_pay_keep_dialog_item_left_amount)
                    val leftText =
                        itemView.findViewById<TextView>(R.id.cj_pay_keep_dialog_item_left_text)
                    CJPayViewUtils.applyTypeface(
                        context, leftUnit
                    )
                    CJPayViewUtils.applyTypeface(
                        context, leftAmount
                    )
                    // A type of 2 shows left_msg as plain text; any other value shows it as an
                    // amount beside the unit view, both of which get the typeface applied above.
                    if (item.left_msg_type == 2) {
                        leftText.text = item.left_msg
                        leftText.visibility = View.VISIBLE
                        leftUnit.visibility = View.GONE
                        leftAmount.visibility = View.GONE
                    } else {
                        leftAmount.text = item.left_msg
                        leftUnit.visibility = View.VISIBLE
                        leftAmount.visibility = View.VISIBLE
                        leftText.visibility = View.GONE
                    }
                    val rightText =
                        itemView.findViewById<TextView>(R.id.cj_pay_keep_dialog_item_right_text)
                    rightText.text = item.right_msg
                    contentListLayout.addView(itemView)
                }
            }
        }
        return this
    }

    fun setSingleButtonText(buttonDesc: String): GaltaNorKeepDialog {
        singleBtn.text = buttonDesc
        return this
    }

}
