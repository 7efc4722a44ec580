// Stand-in for the hybrid kit's Lynx settings: the application context and the app's element behaviors.
package com.bytedance.lynx.hybrid.init

import android.content.Context
import com.bytedance.lynx.hybrid.base.ILynxConfig
import com.lynx.tasm.behavior.Behavior

class LynxConfig(val context: Context) : ILynxConfig {
    val behaviors: MutableList<Behavior> = mutableListOf()
}
