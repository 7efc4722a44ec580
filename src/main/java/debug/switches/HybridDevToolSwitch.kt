/*
 * Debug toggle item whose checked state is read once from HybridDevTool.isEnable() when built;
 * toggles go to the shared HybridDevToolSwitchListener instance.
 */
package debug.switches

import android.app.Activity
import com.bytedance.ies.stark.framework.HybridDevTool
import app.main.business.page.devtools.DebugItem

class HybridDevToolSwitch(activity: Activity) : DebugItem(activity) {
   init {
      this.setItemType(2)
      this.setLabel("HybridDevTool开关")
      this.setChecked(HybridDevTool.isEnable())
      this.setCheckedListener(HybridDevToolSwitchListener.instance)
   }
}
