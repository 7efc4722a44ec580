/*
 * Looks up three optional guide views. Each is nullable because findViewById returns null when the
 * layout lacks that id.
 */
package app.cashier.callback.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.quasavex.assistantphone.R

class SimpleGuideViewHolder(view: View) : GuideTitleViewHolder(view) {
    val guideTips: TextView? = view.findViewById(R.id.tv_guide_tips)
    val subGuideTips: TextView? = view.findViewById(R.id.tv_sub_guide_tips)
    val guideIcon: ImageView? = view.findViewById(R.id.iv_guide)
}
