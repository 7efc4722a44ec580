/*
 * Forwards any image view click to HintActions.onImageClick, ignoring which view it was.
 */
package app.cashier.callback.view

import android.widget.ImageView

class ImageClickListener(private val actions: HintViewHolder.HintActions) : Function1<ImageView, Unit> {
    override fun invoke(view: ImageView) {
        actions.onImageClick()
    }
}
