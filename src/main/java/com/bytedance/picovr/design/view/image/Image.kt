/*
 * Image view loaded through Fresco that shows a flat fill placeholder and picks its failure
 * drawable by view size. A controller listener attached in init logs each loading event; on final
 * failure it sets the failure image to the plain fill when the smaller side is under 60 dp,
 * otherwise to an error drawable with an icon. setImageURI records the requested URI so the
 * failure log can name it.
 */
package com.bytedance.picovr.design.view.image

import android.content.Context
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.quasavex.design.ext.drawable
import com.bytedance.quasavex.design.ext.getDp
import com.bytedance.picovr.design.view.image.utils.DrawableHelper
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo
import com.quasavex.assistantphone.R
import kotlin.math.min

@Suppress("SpellCheckingInspection")
class Image @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SimpleDraweeView(context, attrs) {

    private val errorDrawableWithIcon: LayerDrawable =
        DrawableHelper.createImageErrorDrawable(context)

    /**
     * Same fill color as the hierarchy placeholder set in init; the !! throws during construction
     * if the drawable resolves to null.
     */
    private val placeholderDrawable: Drawable = context.drawable(R.color.pico_element_fill_1)!!

    private val listener = object : BaseControllerListener<ImageInfo>() {
        override fun onFailure(id: String?, throwable: Throwable?) {
            Logger.d(TAG, "onFailure() called with: id = $id, throwable = $throwable")
            Logger.d(
                TAG,
                "onFailure() width&height [${this@Image.width} x ${this@Image.height}] @${this@Image.imageUri}"
            )
            // Example: a 200 by 40 dp view has a smaller side of 40 dp, under 60 dp, so the plain
            // fill is shown; an 80 by 80 dp view gets the icon drawable.
            if (min(this@Image.width, this@Image.height) < 60.getDp()) {
                hierarchy.setFailureImage(placeholderDrawable)
            } else {
                hierarchy.setFailureImage(errorDrawableWithIcon)
            }
        }

        override fun onIntermediateImageFailed(id: String?, throwable: Throwable?) {
            Logger.d(TAG, "onIntermediateImageFailed() called with: id = $id, throwable = $throwable")
        }

        override fun onRelease(id: String?) {
            Logger.d(TAG, "onRelease() called with: id = $id")
        }

        override fun onSubmit(id: String?, callerContext: Any?) {
            Logger.d(TAG, "onSubmit() called with: id = $id, callerContext = $callerContext")
        }

        override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
            Logger.d(
                TAG,
                "onFinalImageSet() called with: id = $id, imageInfo = $imageInfo, animatable = $animatable"
            )
        }

        override fun onIntermediateImageSet(id: String?, imageInfo: ImageInfo?) {
            Logger.d(
                TAG,
                "onIntermediateImageSet() called with: id = $id, imageInfo = $imageInfo"
            )
        }
    }

    init {
        hierarchy.setPlaceholderImage(R.color.pico_element_fill_1)
        // Default failure image until the listener's onFailure replaces it based on the view size.
        hierarchy.setFailureImage(errorDrawableWithIcon)
        // Registers the listener on the controller builder so controllers built later, such as by
        // setImageURI, report to it.
        controllerBuilder.setControllerListener(listener)
    }

    /** The image last asked for, shown in the failure log. */
    private var imageUri: android.net.Uri? = null

    override fun setImageURI(uri: android.net.Uri?, callerContext: Any?) {
        imageUri = uri
        super.setImageURI(uri, callerContext)
    }

    companion object {
        private const val TAG = "Image"
    }
}
