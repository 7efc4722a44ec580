/*
 * Debug toggle item whose initial checked state comes from the IAnyDoorService that AnyDoorManager
 * returns; toggles go to AnyDoorSwitchListener, which gets the same service and activity.
 */
package debug.switches

import android.app.Activity
import com.ss.android.anywheredoor_api.core.AnyDoorManager
import com.ss.android.anywheredoor_api.service.IAnyDoorService
import app.main.business.page.devtools.DebugItem

class AnywhereDoorSwitch(activity: Activity) : DebugItem(activity) {
   init {
      this.setItemType(2)
      this.setLabel("任意门开关")
      val anyDoorService: IAnyDoorService? = AnyDoorManager.getAnyDoorService()
      // Stays false when no service is available, so the toggle then shows unchecked.
      var checked = false
      if (anyDoorService != null) {
         checked = anyDoorService.getAnywhereSwitch(activity)
      }

      this.setChecked(checked)
      this.setCheckedListener(AnyDoorSwitchListener(anyDoorService, activity))
   }
}
