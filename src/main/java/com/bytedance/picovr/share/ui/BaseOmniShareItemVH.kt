/*
 * Base view holder for share action rows that holds a click callback; subclasses fire it from
 * their views, and the adapter assigns it.
 */
package com.bytedance.picovr.share.ui

import androidx.viewbinding.ViewBinding

import com.bytedance.quasavex.share.OmniShareItemData
import com.quasavex.app.fundation.architecture.base.BaseViewHolder

abstract class BaseOmniShareItemVH<T : ViewBinding>(viewBinding: T) :
    BaseViewHolder<T, OmniShareItemData>(viewBinding) {

    var onItemClicked: () -> Unit = {}
}
