/*
 * Holds the sign guide screen's views, looked up once in init, and the state that this package's
 * click helpers share. The back view calls the activity's onBackPressed and the check box toggles
 * itself. NextStepClickAction shows the hint popup; hideGuideTask or checking the box hides it
 * again. The owner must assign onNextClick before the next button is tapped.
 */
package app.sybero.sign

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.CashierUtils
import app.network.JsonResponseListener
import app.pay.ViewHolder2
import galtanor.ui.input.LoadingButton2
import com.android.ttcjpaysdk.base.theme.widget.GaltaNorCircleCheckBox
import com.quasavex.assistantphone.R
import app.util.CJPayViewUtils as ViewExtensions

class SignGuideView(view: ViewGroup) : ViewHolder2(view) {

    val rootView: ViewGroup = view

    lateinit var nextStepButton: LoadingButton2

    lateinit var subtitleView: TextView

    lateinit var protocolView: TextView

    lateinit var checkBox: GaltaNorCircleCheckBox

    lateinit var popWindowInfo: LinearLayout

    // Hides the guide popup unless the activity is finishing
    val hideGuideTask: Runnable = Runnable {
        val activity = context as? Activity
        if (activity != null) {
            if (!activity.isFinishing) {
                popWindowInfo.setVisibility(4)
            }
        }
    }

    lateinit var onNextClick: (JsonResponseListener) -> Unit

    init {
        val backView = view.findViewById<ImageView>(R.id.cj_pay_back_view)
        ViewExtensions.setSafeClickListener(backView) {
            val activity = view.context as? Activity
            activity?.onBackPressed()
        }

        nextStepButton = LoadingButton2(view.findViewById<View>(R.id.layout_next_step), "")

        subtitleView = view.findViewById<TextView>(R.id.tvSubTitle)

        protocolView = view.findViewById<TextView>(R.id.tvProtocol)

        val check = view.findViewById<GaltaNorCircleCheckBox>(R.id.iv_agreement_checkbox)
        check.setIESNewStyle(true)
        check.setWithCircleWhenUnchecked(true)
        // The box starts unchecked, so tapping next only shows the hint until the user checks it.
        check.setChecked(false)
        ViewExtensions.setSafeClickListener(check) {
            check.toggle()
        }
        val paddings = intArrayOf(
            ViewExtensions.dpToPx(9f, view.context),
            ViewExtensions.dpToPx(8f, view.context),
            ViewExtensions.dpToPx(9f, view.context),
            ViewExtensions.dpToPx(8f, view.context)
        )
        CashierUtils.postPaddingUpdate(check, paddings)
        checkBox = check

        popWindowInfo = view.findViewById<LinearLayout>(R.id.layout_pop_info)
    }
}
