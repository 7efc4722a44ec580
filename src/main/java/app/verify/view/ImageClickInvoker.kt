/*
 * Passes an image view click to the dialog builder's cancel listener, if one is set.
 */
package app.verify.view

import android.widget.ImageView
import com.android.ttcjpaysdk.thirdparty.verify.view.VerifyDialog

class ImageClickInvoker(private val builder: VerifyDialog.Builder) : Function1<ImageView, Unit> {
    override fun invoke(view: ImageView) {
        builder.cancelListener?.onClick(view)
    }
}
