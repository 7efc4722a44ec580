// Stand-in for the hybrid kit's factory of pre-created kit views.
package com.bytedance.lynx.hybrid.performance.precreate

import android.content.Context
import com.bytedance.lynx.hybrid.base.IKitView
import com.bytedance.lynx.hybrid.service.utils.KitType

interface IKitViewFactory {
    fun create(context: Context, kitType: KitType, autoResize: Boolean): IKitView?
}
