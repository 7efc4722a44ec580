/*
 * Debug item of type 3 with no checked state; clicks go to ShowTestModeDialogClickListener, which
 * is given this item itself.
 */
package debug.switches

import android.app.Activity
import app.main.business.page.devtools.DebugItem

class EnvSwitch(activity: Activity) : DebugItem(activity) {
   init {
      this.setItemType(3)
      this.setLabel("环境切换")
      this.setClickListener(ShowTestModeDialogClickListener(this))
   }
}
