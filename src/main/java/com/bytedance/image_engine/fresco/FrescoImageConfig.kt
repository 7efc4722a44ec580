/*
 * Optional decode and request switches that FrescoImageEngine.loadImage copies onto its Fresco
 * builders.
 */
package com.bytedance.image_engine.fresco

import android.graphics.Bitmap

class FrescoImageConfig {

    var localThumbnailPreviewsEnabled: Boolean = false

    var setDecodePreviewFrame: Boolean = false

    var bitmapConfig: Bitmap.Config = Bitmap.Config.ARGB_8888

}
