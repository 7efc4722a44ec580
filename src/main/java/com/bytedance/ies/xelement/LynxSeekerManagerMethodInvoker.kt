/*
 * Dispatches script-side UI method calls by name to handlers LynxSeekerManager inherits.
 */
package com.bytedance.ies.xelement

import androidx.annotation.Keep
import com.lynx.react.bridge.Callback
import com.lynx.react.bridge.ReadableMap
import com.lynx.tasm.behavior.ui.LynxUIMethodInvoker

/**
 * Keeps the class from being removed or renamed by code shrinking.
 */
@Keep
open class `LynxSeekerManager$$MethodInvoker` : LynxUIMethodInvoker<LynxSeekerManager> {
  override fun invoke(holder: LynxSeekerManager, method: String, params: ReadableMap, callback: Callback) {
    // Names not listed answer the callback with code 3; scrollIntoView is called without the
    // callback.
    when (method) {
      "innerText" -> holder.innerText(params, callback)
      "boundingClientRect" -> holder.boundingClientRect(params, callback)
      "takeScreenshot" -> holder.takeScreenshot(params, callback)
      "fetchAccessibilityTargets" -> holder.fetchAccessibilityTargets(params, callback)
      "requestUIInfo" -> holder.requestUIInfo(params, callback)
      "requestAccessibilityFocus" -> holder.requestAccessibilityFocus(params, callback)
      "scrollIntoView" -> holder.scrollIntoView(params)
      else -> callback.invoke(3)
    }
  }
}
