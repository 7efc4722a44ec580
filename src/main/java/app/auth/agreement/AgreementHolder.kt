/*
 * View holder for the inflated multi-agreement panel. It binds the close icon, title and row
 * container once, so AuthAgreementView can refill them and slide rootView each time a group link
 * is tapped.
 */
package app.auth.agreement

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.pay.ViewHolder2
import com.quasavex.assistantphone.R

internal class AgreementHolder(val rootView: View) : ViewHolder2(rootView) {

    val agreementIvClose: ImageView = rootView.findViewById(R.id.cj_pay_close_view)
    val agreementTvTitle: TextView = rootView.findViewById(R.id.cj_pay_middle_title)
    val agreementLLContainer: LinearLayout = rootView.findViewById(R.id.container_agreement)
}
