// Stand-in for the Lynx devtool entry: the Lynx engine and its devtool are not here, so no remote debug link is taken.
package com.bytedance.lynx.hybrid.debug

object LynxDevtoolWrapper {
    @JvmStatic
    fun triggerLynxDevtool(url: String): Boolean = false
}
