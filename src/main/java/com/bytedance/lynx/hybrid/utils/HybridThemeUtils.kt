/*
 * Decides whether two hybrid contexts count as sharing a theme, behind a global switch.
 */
package com.bytedance.lynx.hybrid.utils

import com.bytedance.lynx.hybrid.param.HybridContext

object HybridThemeUtils {

  var supportMultiTheme: Boolean = false

  fun compareContextTheme(context1: HybridContext?, context2: HybridContext?): Boolean {
    // While multi-theme support is off, every pair matches, even two null contexts.
    if(!supportMultiTheme){
      return true
    }
    val oldTheme = context1?.getTheme() ?: Theme.LIGHT
    if(context1 != null && context1.hybridParams?.getHybridSchemaParam()?.ignoreCachedTheme == true){
      return true
    }
    if(context2 != null && context2.hybridParams?.getHybridSchemaParam()?.ignoreCachedTheme == true){
      return true
    }
    // A null context reads as LIGHT. OTHER never matches anything, not even another OTHER, and a
    // flag on either context to ignore the cached theme wins first.
    return if (oldTheme != Theme.OTHER) {
      val newTheme = context2?.getTheme() ?: Theme.LIGHT
      oldTheme == newTheme
    } else false
  }
}
