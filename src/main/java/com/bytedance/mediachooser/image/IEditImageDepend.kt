/*
 * Service contract for image editing: whether the image service is ready, a crop preview fragment,
 * and starting a fixed crop activity that reports back to a fragment.
 */
package com.bytedance.mediachooser.image

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bytedance.news.common.service.manager.IService

interface IEditImageDepend: IService {

    val isVEImageServiceReady: Boolean

    val imageCropPreviewFragment: ImagePreviewFragment

    fun startFixedCropImageActivity(
        fragment: Fragment,
        requestCode: Int,
        args: Bundle
    )
}
