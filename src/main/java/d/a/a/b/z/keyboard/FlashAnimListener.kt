/*
 * Per-frame listener that slides a FlashLightingView's bitmap shader sideways by the animated
 * fraction of the view's width, then asks for a redraw.
 */
package d.a.a.b.z.keyboard

import android.animation.ValueAnimator
import com.android.ttcjpaysdk.base.ui.widget.FlashLightingView

class FlashAnimListener(private val flashView: FlashLightingView) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        try {
            // A value of 0.5 on a 200 px wide view moves the shader 100 px right.
            val deltaX = (animation?.animatedValue as Float)
            flashView.shaderMatrix?.setTranslate(flashView.width * deltaX, 0f)
            flashView.bitmapShader?.setLocalMatrix(flashView.shaderMatrix)
            flashView.postInvalidate()
        } catch (e: Exception) {

        }
    }
}
