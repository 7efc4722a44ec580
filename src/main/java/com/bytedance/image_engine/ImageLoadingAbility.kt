/*
 * Declares a loader tied to a lifecycle: setup, attach and detach hooks, and the basic loadImage
 * call without config.
 */
package com.bytedance.image_engine

import android.net.Uri
import android.widget.ImageView

interface ImageLoadingAbility {

    fun initImageLoadingAbility()

    fun onAttach()

    fun onDetach()

    fun loadImage(
        view: ImageView?,
        uri: Uri,
        width: Int? = null,
        height: Int? = null,
        placeHolder: Int? = null,
        listener: LoadImageListener? = null
    )

}
