// Stand-in for the hybrid kit's pre-create settings of one key: how to make a view and how many to keep ready.
package com.bytedance.lynx.hybrid.performance.precreate

import com.bytedance.lynx.hybrid.service.utils.KitType

class PreCreateInfo private constructor(
    val factory: IKitViewFactory?,
    val size: Int,
    val createWhenRegister: Boolean,
    val kitType: KitType,
    val autoResize: Boolean
) {
    class Builder {
        private var factory: IKitViewFactory? = null
        private var size = 1
        private var createWhenRegister = false
        private var kitType = KitType.WEB
        private var autoResize = false

        fun setKitViewFactory(factory: IKitViewFactory) = apply { this.factory = factory }
        fun setSize(size: Int) = apply { this.size = size }
        fun preCreateKitViewWhenRegister(create: Boolean) = apply { createWhenRegister = create }
        fun setKitType(kitType: KitType) = apply { this.kitType = kitType }
        fun setAutoResize(autoResize: Boolean) = apply { this.autoResize = autoResize }
        fun build() = PreCreateInfo(factory, size, createWhenRegister, kitType, autoResize)
    }
}
