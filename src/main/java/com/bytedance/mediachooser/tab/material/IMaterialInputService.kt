/*
 * Service contract with a single factory that builds an AbsMediaFragment from the
 * MediaChooserContext it is given.
 */
package com.bytedance.mediachooser.tab.material

import com.bytedance.mediachooser.gallery.page.AbsMediaFragment
import com.bytedance.mediachooser.gallery.page.MediaChooserContext
import com.bytedance.news.common.service.manager.IService

interface IMaterialInputService : IService {
    fun getMaterialChooseFragment(chooserContext: MediaChooserContext): AbsMediaFragment
}
