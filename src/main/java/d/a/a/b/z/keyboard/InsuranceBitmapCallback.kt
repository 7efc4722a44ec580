/*
 * Bitmap load callback for an InsuranceTipsView: a usable bitmap becomes the icon and is shown,
 * while a load error hides the whole tips view.
 */
package d.a.a.b.z.keyboard

import android.graphics.Bitmap
import android.view.View
import com.android.ttcjpaysdk.base.ui.widget.InsuranceTipsView
import d.a.a.b.image.ImageLoader.BitmapLoadCallback

class InsuranceBitmapCallback(private val tipsView: InsuranceTipsView) : BitmapLoadCallback {
    override fun onSuccess(bitmap: Bitmap?) {
        // A null or recycled bitmap is ignored, so the view stays as it was.
        bitmap?.takeUnless { it.isRecycled }?.let {
            try {
                tipsView.iconView.setImageBitmap(it)
                InsuranceTipsView.setIconVisible(tipsView, true)
            } catch (e: Exception) {
            }
        }
    }

    override fun onError(bitmap: Bitmap?) {
        tipsView.visibility = View.GONE
    }

}
