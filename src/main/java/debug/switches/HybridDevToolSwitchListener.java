/*
 * Singleton switch listener that passes each toggle directly to HybridDevTool.setEnabled, with no
 * other checks or side effects.
 */
package debug.switches;

import android.widget.CompoundButton;

import com.bytedance.ies.stark.framework.HybridDevTool;

public final class HybridDevToolSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public static final HybridDevToolSwitchListener instance = new HybridDevToolSwitchListener();

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        HybridDevTool.setEnabled(isChecked);
    }
}
