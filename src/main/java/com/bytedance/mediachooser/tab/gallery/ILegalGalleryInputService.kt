/*
 * Service contract with a Boolean check for whether the legal-gallery page applies, and a factory
 * that builds its AbsMediaFragment from a MediaChooserContext.
 */
package com.bytedance.mediachooser.tab.gallery

import com.bytedance.mediachooser.gallery.page.AbsMediaFragment
import com.bytedance.mediachooser.gallery.page.MediaChooserContext
import com.bytedance.news.common.service.manager.IService

interface ILegalGalleryInputService : IService {
    fun shouldShowLegalGalleryFragment(): Boolean
    fun getLegalGalleryFragment(chooserContext: MediaChooserContext): AbsMediaFragment
}
