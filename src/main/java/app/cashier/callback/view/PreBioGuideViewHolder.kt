/*
 * Holds the pre-bio guide screen's root, title, back button, loading views and bottom divider,
 * each found once by id at construction.
 */
package app.cashier.callback.view

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.pay.ViewHolder2
import com.android.ttcjpaysdk.base.service.ICJPaySecurityLoadingService
import com.quasavex.assistantphone.R

class PreBioGuideViewHolder(view: View, val isPreBioFlag: Boolean) :
    ViewHolder2(view) {
    val rootView: RelativeLayout =
        view.findViewById<RelativeLayout>(R.id.cj_pay_pre_bio_guide_root_view)
    val middleTitle: TextView = view.findViewById(R.id.cj_pay_middle_title)
    val backView: ImageView = view.findViewById(R.id.cj_pay_back_view)
    val loadingLayout: View = view.findViewById(R.id.cj_pay_loading_layout)
    val loadingView: View = view.findViewById(R.id.cj_pay_loading_view)
    var dividerLine: View = view.findViewById<View>(R.id.cj_pay_bottom_divider_line)
    /**
     * Starts null, and nothing in this class assigns it, so users must check it before calling.
     */
    var securityLoadingService: ICJPaySecurityLoadingService? = null
}
