/*
 * Shows the verify description from the host's pay info on the password page. It uses
 * verify_desc_type to choose between an inline hint, a toast or nothing. applyVerifyDescription
 * reads the pay info and the config's canRetry through the host, cast to
 * PasswordVerifyPresenter.PasswordFragmentCallback. showDesc fills the hint and moves the view
 * below it down.
 */
package verify.text

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.cardsign.PasswordVerifyPresenter
import app.tracking.HostInfo
import app.anim.ToastUtils2
import com.android.ttcjpaysdk.thirdparty.verify.provider.CJPayVerifyProvider
import com.android.ttcjpaysdk.thirdparty.verify.view.VerifyPasswordFragment.VerifyHost

object VerifyDescHelper {
    fun applyVerifyDescription(
        context: VerifyHost?,
        hintTextView: TextView,
        belowHintView: View,
        marginTopDp: Float = 12f
    ) {
        val provider = (context as PasswordVerifyPresenter.PasswordFragmentCallback?)?.getVerifyMarker() as CJPayVerifyProvider.VerifyParams?
        val pageInfo = provider?.getPayInfo()
        // A null host gives false here, so type 2 then shows nothing.
        val canRetry = context?.let {
            (it as PasswordVerifyPresenter.PasswordFragmentCallback).presenter.navigator.host.config.canRetry
        } ?: false

        // Type 2 shows the description only when allowed, type 4 shows it as a toast
        when (pageInfo?.verify_desc_type) {
            2 -> if (canRetry) showDesc(pageInfo?.verify_desc, hintTextView, belowHintView, marginTopDp)
            4 -> {
                val desc = pageInfo?.verify_desc
                // An empty or null description shows no toast.
                if (!desc.isNullOrEmpty()) ToastUtils2.showToast(HostInfo.applicationContext, desc)
            }
            else -> showDesc(pageInfo?.verify_desc, hintTextView, belowHintView, marginTopDp)
        }
    }

    private fun showDesc(tips: String?, hintTextView: TextView, belowHintView: View, marginTopDp: Float) {
        // A null or empty text leaves both views untouched, including the hint's visibility.
        if (!tips.isNullOrEmpty()) {
            // Visibility, text and top margin change together. The margin is written into the
            // existing layout params in pixels converted from marginTopDp, 12 dp by default.
            hintTextView.visibility = View.VISIBLE
            hintTextView.text = tips
            (belowHintView.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                ToastUtils2.dp2px(HostInfo.applicationContext, marginTopDp)
        }
    }
}
