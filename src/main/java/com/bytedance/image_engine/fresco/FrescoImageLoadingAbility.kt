/*
 * Loads an image from a Uri into an optional ImageView through Fresco's pipeline, using one
 * DraweeHolder whose hierarchy is a custom object that writes results straight to the view and
 * reports them to a listener. initImageLoadingAbility has to run first, because every other call
 * reaches the holder through a safe call and does nothing while it is null. Each loadImage builds
 * a fresh request and controller, then installs a new hierarchy followed by the controller.
 * onAttach and onDetach pass the view lifecycle to the holder, which drives the controller.
 */
package com.bytedance.image_engine.fresco

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView

import com.bytedance.image_engine.ImageLoadingAbility
import com.bytedance.image_engine.LoadImageListener
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.interfaces.SettableDraweeHierarchy
import com.facebook.drawee.view.DraweeHolder
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder

internal class FrescoImageLoadingAbility(val context: Context) : ImageLoadingAbility {

    /**
     * Shared by every load; it stays null until initImageLoadingAbility runs.
     */
    private var draweeHolder: DraweeHolder<SettableDraweeHierarchy>? = null

    override fun initImageLoadingAbility() {
        // Created with no hierarchy, because loadImage supplies a new hierarchy for each request.
        draweeHolder = DraweeHolder.create(null, context)
    }

    override fun loadImage(
        view: ImageView?,
        uri: Uri,
        width: Int?,
        height: Int?,
        placeHolderRes: Int?,
        listener: LoadImageListener?
    ) {
        val builder = ImageRequestBuilder.newBuilderWithSource(uri)
            .setAutoRotateEnabled(true)
        // Resizing applies only when both sizes are positive; for example, width 200 with height 0
        // skips resizing and decodes at full size.
        if (height != null && height > 0 && width != null && width > 0) {
            builder.setResizeOptions(ResizeOptions(width, height))
        }
        // Handing over the holder's current controller lets Fresco reuse it for the new request
        // instead of building another.
        val draweeController = Fresco.newDraweeControllerBuilder()
            .setImageRequest(builder.build())
            .setAutoPlayAnimations(false)
            .setOldController(draweeHolder?.controller)
            .build()

        // Bounds, controller overlay, progress and retry are no-ops, so only the placeholder,
        // reset, failure and image callbacks affect the view or listener.
        val settableDraweeHierarchy = object : UgcSettableDraweeHierarchy {
            override fun getBounds(): Rect? {
                return null
            }

            override fun setControllerOverlay(overlay: Drawable?) {}

            override fun setProgress(progress: Float, isImmediate: Boolean) {}

            override fun setRetry(throwable: Throwable?) {}

            // The placeholder is looked up from resources each time this is called; any lookup
            // exception yields null, which means no placeholder.
            override fun getTopLevelDrawable(): Drawable? {
                if (placeHolderRes == null) {
                    return null
                }
                return try {
                    context.resources.getDrawable(placeHolderRes)
                } catch (e: Exception) {
                    null
                }
            }

            override fun reset() {
                view?.setImageDrawable(null)
            }

            override fun setFailure(throwable: Throwable?) {
                // The view is hidden before the listener is told, and setImage shows it again on
                // the next full result.
                view?.visibility = View.INVISIBLE
                listener?.onLoadFailure(throwable)
            }

            // Intermediate results only report progress; a missing drawable counts as a failure.
            override fun setImage(image: Drawable?, progress: Float, isFinal: Boolean) {
                if (image == null) {
                    setFailure(null)
                    return
                }
                if (progress < 1) {
                    setProgress(progress, isFinal)
                    return
                }
                // A BitmapDrawable is unwrapped to its bitmap, while any other drawable type is
                // set as it is.
                if (image is BitmapDrawable) {
                    view?.setImageBitmap(image.bitmap)
                } else {
                    view?.setImageDrawable(image)
                }
                view?.visibility = View.VISIBLE
                listener?.onLoadSuccessful(image)
            }

        }
        // The hierarchy is set before the controller, so the new controller is attached to this
        // load's hierarchy and callbacks.
        draweeHolder?.setHierarchy(settableDraweeHierarchy)
        draweeHolder?.controller = draweeController
    }

    override fun onAttach() {
        draweeHolder?.onAttach()
    }

    override fun onDetach() {
        draweeHolder?.onDetach()
    }
}
