/*
 * Opens the crop-image screen from a fragment, packing the source uri and crop ratios into a
 * bundle that rides on an intent supplied by IMediaChooserDepend.
 */
package com.bytedance.mediachooser.utils

import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bytedance.mediachooser.depend.IMediaChooserDepend
import com.bytedance.news.common.service.manager.ServiceManager

object StartActivityUtils {

    fun startImageCrop(uri: Uri, fragment: Fragment?, requestCode: Int, ratios: IntArray?) {
        // Does nothing when the fragment has no context or no intent is available.
        fragment?.context?.let {
            val bundle = Bundle()
            // A null ratios array falls back to 1:1.
            bundle.putIntArray(
                "CROP_IMAGE_CUSTOM_RATIO",
                ratios ?: intArrayOf(1, 1)
            )
            bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", uri)
            bundle.putBoolean("DISABLE_SHARED_BITMAP_WAREHOUSE", true)
            val intent = ServiceManager.getService(IMediaChooserDepend::class.java)?.getStartCropImageActivityIntent(it)
            intent?.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle)
            if (intent != null) {
                fragment.startActivityForResult(intent, requestCode)
            }
        }
    }
}
