/*
 * Switch listener that passes each toggle of the switch, together with the stored Activity, to
 * IAnyDoorService.switchEnable.
 */
package debug.switches;

import android.app.Activity;
import android.widget.CompoundButton;

import com.ss.android.anywheredoor_api.service.IAnyDoorService;

public final class AnyDoorSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final Activity activity;
    public final IAnyDoorService anyDoorService;

    public AnyDoorSwitchListener(IAnyDoorService anyDoorService, Activity activity) {
        this.anyDoorService = anyDoorService;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        IAnyDoorService anyDoorService = this.anyDoorService;
        Activity activity = this.activity;
        // With a null service the toggle changes only the switch itself and nothing else.
        if (anyDoorService != null) {
            anyDoorService.switchEnable(activity, isChecked);
        }
    }
}
