/*
 * Implements ImageLoadingAbility with empty bodies: attach, detach, init and loadImage do nothing,
 * and the given listener is never called.
 */
package com.bytedance.mediachooser.engine

import android.net.Uri
import android.widget.ImageView
import com.bytedance.image_engine.ImageLoadingAbility
import com.bytedance.image_engine.LoadImageListener

class EmptyImageLoadingAbility : ImageLoadingAbility {
    override fun onAttach() {

    }

    override fun onDetach() {

    }

    override fun loadImage(view: ImageView?, uri: Uri, width: Int?, height: Int?, radius: Int?, loadImageListener: LoadImageListener?) {

    }

    override fun initImageLoadingAbility() {

    }
}
