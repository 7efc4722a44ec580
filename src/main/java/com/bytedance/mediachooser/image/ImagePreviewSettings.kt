/*
 * Process-wide mutable settings for image preview and editing that hold these defaults until other
 * code assigns them. Members marked JvmStatic read from Java as static fields of the object.
 */
package com.bytedance.mediachooser.image

object ImagePreviewSettings {
    @JvmStatic
    var largeImagePreviewEnable = false

    @JvmStatic
    var rotationLargeImagePreviewEnable = false

    var veImageMinStayTime = 0

    @JvmStatic
    var imageCropMaxScale = 1.0f

    @JvmStatic
    var veImageFilterRenderMinMemorySize = 1024 * 4

    var filterList = arrayListOf<String>()

    var maxVEDecodeWidth = 2048

    var maxVEDecodeHeight = 2048

    var veImageEditSizeThreshold = 8000

    var imageEditOverdueDay = 30

    var enableVeimagePerformanceLog = false

    var enableVeimagePerformanceMemoryLog = false

    @JvmStatic
    var mediaChooserFlingBoost = true
}
