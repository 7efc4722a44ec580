/*
 * Singleton switch listener that turns the applog events sender on or off for
 * LaunchApplication.sApplication.
 */
package debug.switches;

import android.widget.CompoundButton;

import com.bytedance.applog.util.EventsSenderUtils;
import com.bytedance.mpaas.app.LaunchApplication;

public final class EventsSenderSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public static final EventsSenderSwitchListener instance = new EventsSenderSwitchListener();

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            EventsSenderUtils.setEventsSenderEnable(true, LaunchApplication.sApplication);
            // The verify host is set only when enabling; disabling leaves whatever host was last
            // set.
            EventsSenderUtils.setEventVerifyHost("https://log.example");
            return;
        }
        EventsSenderUtils.setEventsSenderEnable(false, LaunchApplication.sApplication);
    }
}
