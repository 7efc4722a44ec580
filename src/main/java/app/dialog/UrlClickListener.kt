/*
 * Opens links tapped in the privacy dialog's message in WebActivity, passing the URI as a string
 * and returning openHttpUrl's result as the click result.
 */
package app.dialog

import android.net.Uri
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.quasavex.assistant.ui.widget.NoUnderLineURLSpanTextView
import com.quasavex.assistantphone.ui.WebActivity

class UrlClickListener(private val activity: FragmentActivity) :
    NoUnderLineURLSpanTextView.OnURLSpanClickListener {
    override fun onURLSpanClick(view: View, uri: Uri): Boolean {
        return WebActivity.openHttpUrl(activity, uri.toString(), null)
    }
}
