/*
 * Process-wide settings for the media chooser: the active image engine, feature flags, the default
 * tab order and the image-show sampling percent.
 */
package com.bytedance.mediachooser.settings

import com.bytedance.image_engine.ImageEngine
import com.bytedance.image_engine.fresco.FrescoImageEngine
import com.bytedance.mediachooser.engine.EmptyImageEngine
import com.bytedance.mediachooser.tab.MediaTabEnum

object MediaChooserEnvironment {

    var imageEngine: ImageEngine = EmptyImageEngine()
    var IMAGE_ENGINE: ImageEngineEnum? = null
        get() = field
        set(iee) {
            field = iee
            // Only FRESCO swaps the engine, building a new instance on each assignment; null
            // leaves the current engine in place.
            if (iee == ImageEngineEnum.FRESCO) {
                imageEngine = FrescoImageEngine()
            }
        }

    var enableVBoost = true
    var useGlide = true
    var MEDIA_CHOOSER_TAB_ORDER: List<String> = listOf(MediaTabEnum.CONTENT_IMAGE.key, MediaTabEnum.LOCAL_IMAGE.key, MediaTabEnum.MATERIAL_LIBRARY.key, MediaTabEnum.LEGAL_GALLERY.key)
    /**
     * Percentage from 0 to 100 used as the sampling threshold in onImgSetEvent.
     */
    var MC_IMG_SHOW_PERCENT = 10

}
