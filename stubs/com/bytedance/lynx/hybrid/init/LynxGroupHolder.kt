// Stand-in for the hybrid kit's Lynx groups, one per name.
package com.bytedance.lynx.hybrid.init

import com.lynx.tasm.LynxGroup
import java.util.concurrent.ConcurrentHashMap

object LynxGroupHolder {
    private val groups = ConcurrentHashMap<String, LynxGroup>()

    fun getOrCreateLynxGroup(
        disableBgThreadPreload: Boolean,
        groupName: String,
        preloadUrl: Array<String>?,
        enableAutoPreload: Boolean,
        enableGroupThreadStrategy: Boolean,
        enableDeriveFromRootView: Boolean?
    ): LynxGroup = groups.getOrPut(groupName) { LynxGroup(groupName) }
}
