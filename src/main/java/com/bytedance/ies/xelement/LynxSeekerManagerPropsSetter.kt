/*
 * Routes prop updates by name to the seeker's setters, passing all other names to the parent
 * setter.
 */
package com.bytedance.ies.xelement

import com.lynx.tasm.behavior.ui.LynxBaseUI
import com.lynx.tasm.behavior.ui.`LynxUI$$PropsSetter`
import com.lynx.tasm.behavior.StylesDiffMap

open class `LynxSeekerManager$$PropsSetter` : `LynxUI$$PropsSetter`() {
  override fun setProperty(holder: LynxBaseUI, name: String, params: StylesDiffMap) {
    // The cast throws if the holder is not a LynxSeekerManager.
    val target = holder as LynxSeekerManager
    // A missing prop value is read as 0.
    when (name) {
      "duration" -> target.setDuration(params.getInt(name, 0))
      "currentDuration" -> target.setProgress(params.getInt(name, 0))
      else -> super.setProperty(holder, name, params)
    }
  }
}
