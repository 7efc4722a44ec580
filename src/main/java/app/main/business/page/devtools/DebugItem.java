/*
 * Mutable model for one row of the debug tools page, holding its display type, label, toggle
 * state, text value, hint, and click or check listeners. It references its Activity only weakly,
 * so users such as the dialog click listeners must null-check activityRef.get() before building
 * any UI.
 */
package app.main.business.page.devtools;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;

import java.lang.ref.WeakReference;

public class DebugItem {
    /**
     * Defaults to type 1. value has no setter and is written directly, as DebugInputClickListener
     * does.
     */
    public int itemType = 1;
    public String label;
    public boolean checked;
    public String value;
    public String hint;
    public View.OnClickListener clickListener;
    public CompoundButton.OnCheckedChangeListener checkedListener;
    public WeakReference<Activity> activityRef;

    public DebugItem(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setCheckedListener(CompoundButton.OnCheckedChangeListener checkedListener) {
        this.checkedListener = checkedListener;
    }
}
