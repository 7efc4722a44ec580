/*
 * Debug item of type 3 with a hint and no checked state; clicks go to ShowEnvDialogClickListener,
 * which is given this item itself.
 */
package debug.switches

import android.app.Activity
import app.main.business.page.devtools.DebugItem

class ChannelSwitch(activity: Activity) : DebugItem(activity) {
   init {
      this.setItemType(3)
      this.setLabel("泳道切换")
      this.setHint("示例:pico_ppe")
      this.setClickListener(ShowEnvDialogClickListener(this))
   }
}
