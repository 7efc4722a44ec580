/*
 * Base fragment keeping the MediaChooserContext given at construction.
 */
package com.bytedance.mediachooser.gallery.page

import com.bytedance.android.gaia.fragment.AbsFragment

abstract class AbsMediaFragment(val mediaChooserContext: MediaChooserContext) : AbsFragment() {

}
