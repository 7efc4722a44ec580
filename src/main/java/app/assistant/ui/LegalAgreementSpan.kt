/*
 * Clickable, underlined text span for the legal agreements screen. A tap opens a fixed external
 * URL through the activity and reports a check_user_center event of type icp. It also starts a
 * stay_user_center page-stay tracker with the same params bundle. The link color is read from the
 * given context each time the span is drawn.
 */
package app.assistant.ui

import android.content.Context
import android.os.Bundle
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.stats.IPicoEventReporter
import com.bytedance.picovr.toplayer.main.tabs.PageStayActivityLifecycle
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.ui.LegalAgreementsActivity

internal class LegalAgreementSpan(
    private val activity: LegalAgreementsActivity,
    private val context: Context,
) : ClickableSpan() {
    override fun onClick(widget: View) {
        activity.openUrl("https://beian.miit.gov.cn")
        val params = Bundle().apply {
            putString("type", "icp")
        }
        ServiceManager.getService(IPicoEventReporter::class.java)
            .send("check_user_center", params)

        PageStayActivityLifecycle.getInstance().prePageStayTracker("stay_user_center", params)
    }

    /**
     * super applies the default link styling first, and underline and color then override it.
     */
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = true
        ds.color = ContextCompat.getColor(context, R.color.color_pico_text_3)
    }

}
