/*
 * Image load callback that updates two image views only while each view's tag still equals the tag
 * given at construction, so re-tagged views are left untouched.
 */
package app.promotion.banner

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import d.a.a.b.image.ImageLoader

class BannerImageCallback(
    private val tag: String,
    private val primaryView: ImageView?,
    private val secondaryView: ImageView?,
    private val hideSecondary: Boolean
) : ImageLoader.ImageLoadCallback {
    override fun onLoaded(bitmap: Bitmap?) {
        if (bitmap != null) {
            primaryView?.takeIf { tag == it.tag }?.let {
                it.setImageBitmap(bitmap)
                it.visibility = View.VISIBLE
            }
            // 副视图缺失或标记不匹配时，按加载失败处理
            val shownSecondary = secondaryView?.takeIf { tag == it.tag }?.also {
                it.visibility = if (hideSecondary) View.GONE else View.VISIBLE
            }
            // A shown secondary view is what marks the load as handled.
            if (shownSecondary != null) {
                return
            }
        }
        // This is reached for a null bitmap or an absent or mismatched secondary view, and it also
        // hides a primary view that was just filled.
        primaryView?.takeIf { tag == it.tag }?.let { it.visibility = View.GONE }
        secondaryView?.takeIf { tag == it.tag }?.let { it.visibility = View.GONE }
    }
}
