/*
 * Holds the views of a hint screen, looked up by id at construction, and switches its three
 * loading indicators by a mode string. HintActions is the callback set that ButtonClickListener,
 * TextClickListener and ImageClickListener forward clicks to.
 */
package app.cashier.callback.view

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import app.pay.ViewHolder2
import com.android.ttcjpaysdk.base.theme.widget.GaltaNorCustomButton
import com.android.ttcjpaysdk.base.ui.widget.CJPayTextLoadingView
import com.quasavex.assistantphone.R

class HintViewHolder(contentView: View) : ViewHolder2(contentView) {
    /**
     * Each method has no parameters, because the click wrappers drop the clicked view before
     * calling them.
     */
    interface HintActions {
        fun onButtonClick()
        fun onTextClick()
        fun onImageClick()
    }

    val hintRootView: FrameLayout = contentView.findViewById(R.id.hint_root_view)
    val backView: ImageView = contentView.findViewById(R.id.cj_pay_back_view)
    val middleTitle: TextView = contentView.findViewById(R.id.cj_pay_middle_title)
    val bottomDividerLine: View = contentView.findViewById(R.id.cj_pay_bottom_divider_line)
    val hintIcon: ImageView = contentView.findViewById(R.id.hint_icon)
    val hintTitle: TextView = contentView.findViewById(R.id.hint_title)
    val hintSubTitle: TextView = contentView.findViewById(R.id.hint_sub_title)
    val confirmBtnLayout: View = contentView.findViewById(R.id.confirm_btn_layout)
    val insufficientConfirmBtn: GaltaNorCustomButton = contentView.findViewById(R.id.insufficient_confirm_btn)
    val otherMethodBtn: TextView = contentView.findViewById(R.id.other_method_btn)
    val insufficientConfirmLoading: ProgressBar = contentView.findViewById(R.id.insufficient_confirm_normal_loading)
    val loadingLayout: FrameLayout = contentView.findViewById(R.id.cj_pay_loading_layout)
    val insufficientLoadingView: CJPayTextLoadingView = contentView.findViewById(R.id.cj_pay_insufficient_loading_view)

    /**
     * Recognises only "half_screen_loading", "full_screen_loading" and "btn_loading"; any other
     * string changes nothing. Each mode touches only its own views, so switching modes does not
     * hide an indicator shown by another mode.
     */
    fun setLoadingState(loadingType: String, finalIsLoading: Boolean, btnText: String) {
        when (loadingType) {
            "half_screen_loading" -> {
                if (finalIsLoading) {
                    loadingLayout.visibility = View.VISIBLE
                } else {
                    loadingLayout.visibility = View.GONE
                }
            }
            "full_screen_loading" -> {
                if (finalIsLoading) {
                    insufficientLoadingView.visibility = View.VISIBLE
                } else {
                    insufficientLoadingView.visibility = View.GONE
                }
            }
            "btn_loading" -> {
                // btnText is used only in this mode and is set whether loading starts or stops.
                // While loading, the confirm and other-method buttons both stop being clickable
                // and the progress bar shows. Passing false for finalIsLoading restores both
                // buttons and hides the bar.
                insufficientConfirmBtn.text = btnText
                insufficientConfirmBtn.isClickable = !finalIsLoading
                otherMethodBtn.isClickable = !finalIsLoading
                insufficientConfirmLoading.visibility = if (finalIsLoading) View.VISIBLE else View.GONE
            }
        }
    }
}
