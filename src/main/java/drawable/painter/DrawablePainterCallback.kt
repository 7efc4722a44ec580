/*
 * Bridges a Drawable's callbacks to a DrawablePainter: every invalidation increments the value
 * held in b_3, and scheduled runnables are posted to or removed from the shared main-looper
 * handler.
 */
package drawable.painter

import android.graphics.drawable.Drawable
import com.google.accompanist.drawablepainter.DrawablePainter

private class DrawablePainterCallback(val painter: DrawablePainter) : Drawable.Callback {
    override fun invalidateDrawable(d: Drawable) {
        painter.b_3.value++
    }

    override fun scheduleDrawable(d: Drawable, what: Runnable, `when`: Long) {
        mainHandler.postAtTime(what, `when`)
    }

    override fun unscheduleDrawable(d: Drawable, what: Runnable) {
        mainHandler.removeCallbacks(what)
    }
}
