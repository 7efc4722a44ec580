/*
 * Debug toggle item whose checked state is read once from EventsSenderUtils.isEnable() when built;
 * toggles go to the shared EventsSenderSwitchListener instance.
 */
package debug.switches

import android.app.Activity
import com.bytedance.applog.util.EventsSenderUtils
import app.main.business.page.devtools.DebugItem

class TrackingVerifySwitch(activity: Activity) : DebugItem(activity) {
   init {
      this.setItemType(2)
      this.setLabel("埋点验证开关")
      this.setChecked(EventsSenderUtils.isEnable())
      this.setCheckedListener(EventsSenderSwitchListener.instance)
   }
}
