/*
 * Implements every Fresco controller callback as a debug log, so subclasses override only the
 * events they handle. PicoImageLoader's listener overrides onFailure and onFinalImageSet without
 * calling super, so these two logs are skipped there.
 */
package com.bytedance.quasavex.share.image

import android.graphics.drawable.Animatable
import com.bytedance.android.standard.tools.logging.Logger
import com.facebook.drawee.controller.ControllerListener

/**
 * Abstract despite having no abstract members, so it is used only through subclasses or anonymous
 * objects.
 */
abstract class SimpleControllerListener<INFO> : ControllerListener<INFO> {
    companion object {
        /**
         * Public, so subclasses can log under the same tag.
         */
        const val TAG = "SimpleControllerListener"
    }

    override fun onSubmit(id: String?, callerContext: Any?) {
        Logger.d(TAG, "onSubmit() called with: id = $id, callerContext = $callerContext")
    }

    override fun onFinalImageSet(id: String?, imageInfo: INFO?, animatable: Animatable?) {
        Logger.d(
            TAG,
            "onFinalImageSet() called with: id = $id, imageInfo = $imageInfo, animatable = $animatable"
        )
    }

    override fun onRelease(id: String?) {
        Logger.d(TAG, "onRelease() called with: id = $id")
    }

    override fun onIntermediateImageSet(id: String?, imageInfo: INFO?) {
        Logger.d(
            TAG,
            "onIntermediateImageSet() called with: id = $id, imageInfo = $imageInfo"
        )
    }

    override fun onIntermediateImageFailed(id: String?, throwable: Throwable?) {
        Logger.d(
            TAG,
            "onIntermediateImageFailed() called with: id = $id, throwable = $throwable"
        )
    }

    override fun onFailure(id: String?, throwable: Throwable?) {
        Logger.d(TAG, "onFailure() called with: id = $id, throwable = $throwable")
    }
}
