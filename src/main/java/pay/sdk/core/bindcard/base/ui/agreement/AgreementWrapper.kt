package pay.sdk.core.bindcard.base.ui.agreement

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.animation.TranslateAnimation
import android.widget.TextView
import android.widget.Toast
import com.android.ttcjpaysdk.base.theme.widget.GaltaNorCircleCheckBox
import com.quasavex.assistantphone.R
import pay.sdk.core.base.ui.data.AgreementGroupBean

/**
 * The agreement line of a bind-card page: the guide text followed by one link per agreement group,
 * and a tick box when the server asks for one.
 */
class AgreementWrapper(
    private val textView: TextView,
    private val checkBox: GaltaNorCircleCheckBox?,
    groups: List<AgreementGroupBean>,
    guideMessage: String
) {
    interface OnActionListener {
        fun onAgreementClick(bean: AgreementGroupBean)
        fun onCheckChanged(isChecked: Boolean)
    }

    private var listener: OnActionListener? = null

    init {
        checkBox?.setOnClickListener {
            checkBox.toggle()
            listener?.onCheckChanged(checkBox.isChecked())
        }
        update(groups, guideMessage, false)
    }

    fun setOnActionListener(listener: OnActionListener) {
        this.listener = listener
    }

    /** Shows the groups as links after the guide text; the tick box shows (unticked) only when needCheckBox. */
    fun update(groups: List<AgreementGroupBean>, guideMessage: String, needCheckBox: Boolean) {
        val text = SpannableStringBuilder(guideMessage)
        groups.forEachIndexed { index, bean ->
            if (index > 0) text.append("、")
            val start = text.length
            text.append(bean.groupDesc)
            text.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    listener?.onAgreementClick(bean)
                }
            }, start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        textView.text = text
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.visibility = if (groups.isEmpty()) View.GONE else View.VISIBLE
        checkBox?.visibility = if (needCheckBox && groups.isNotEmpty()) View.VISIBLE else View.GONE
        checkBox?.setChecked(false)
    }

    fun isChecked(): Boolean = checkBox?.takeIf { it.visibility == View.VISIBLE }?.isChecked() ?: true

    fun setChecked(checked: Boolean) {
        checkBox?.setChecked(checked)
    }

    /** Shakes the agreement line to point the user at it. */
    fun shake() {
        (checkBox?.parent as? View ?: textView).startAnimation(TranslateAnimation(-10f, 10f, 0f, 0f).apply {
            duration = 60
            repeatCount = 3
        })
    }

    fun showToast() {
        Toast.makeText(textView.context, R.string.cj_pay_agreement_check_tip, Toast.LENGTH_SHORT).show()
    }
}
