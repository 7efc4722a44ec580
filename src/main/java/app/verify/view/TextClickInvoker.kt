/*
 * Passes a text view click to the dialog builder's negative listener, if one is set.
 */
package app.verify.view

import android.widget.TextView
import com.android.ttcjpaysdk.thirdparty.verify.view.VerifyDialog

class TextClickInvoker(private val builder: VerifyDialog.Builder) : Function1<TextView, Unit> {
    override fun invoke(view: TextView) {
        builder.negativeListener?.onClick(view)
    }
}
