// Stand-in for the hybrid kit's environment: the application context and base info every page shares.
package com.bytedance.lynx.hybrid

import android.content.Context
import com.bytedance.lynx.hybrid.base.BaseInfoConfig

class HybridEnvironment private constructor() {
    lateinit var context: Context
    var baseInfoConfig: BaseInfoConfig? = null

    companion object {
        private val INSTANCE = HybridEnvironment()

        val instance: HybridEnvironment
            @JvmName("instance") get() = INSTANCE

        @JvmStatic
        fun getInstance(): HybridEnvironment = INSTANCE
    }
}
