/*
 * Close-icon callback that slides the panel's root view with the false flag over the given height,
 * the counterpart of the true call used when the panel opens.
 */
package app.auth.agreement

import android.widget.ImageView
import app.anim.AnimationUtils2

internal class AgreementCloseClick(
    private val holder: AgreementHolder,
    private val height: Int
) : (ImageView) -> Unit {
    override fun invoke(it: ImageView) {
        AnimationUtils2.slideVertical(holder.rootView, false, height, null)
    }
}
