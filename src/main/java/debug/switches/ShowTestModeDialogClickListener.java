/*
 * Click handler that opens a dialog for choosing the test environment. Using the Activity weakly
 * held by its EnvSwitch item, it builds a radio group of ppe, boe and online options and passes
 * those buttons to TestModeConfirmListener for the OK button.
 */
package debug.switches;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import app.main.business.page.devtools.DebugItem;
import app.util.text.TextHelper;

public final class ShowTestModeDialogClickListener implements View.OnClickListener {
    public final EnvSwitch settings;

    public ShowTestModeDialogClickListener(EnvSwitch item) {
        this.settings = item;
    }

    @Override
    public final void onClick(View v) {
        DebugItem debugItem = this.settings;
        final Activity activity = debugItem.activityRef.get();
        // A collected Activity makes the click a no-op.
        if (activity != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            LinearLayout root = new LinearLayout(activity);
            root.setOrientation(LinearLayout.VERTICAL);
            RadioGroup radio = new RadioGroup(activity);
            radio.setOrientation(LinearLayout.VERTICAL);
            final RadioButton ppeBtn = TextHelper.createRadioButton(activity, "ppe", radio);
            final RadioButton boeBtn = TextHelper.createRadioButton(activity, "boe", radio);
            // The online option is created directly and added to the group, so it excludes the
            // other two.
            final RadioButton oneLineButton = new RadioButton(activity);
            oneLineButton.setText("线上");
            radio.addView(oneLineButton);
            root.addView(radio);
            // The buttons are created ppe first but passed as boe, ppe, online to match
            // TestModeConfirmListener's parameter order. The title mentions entering a name,
            // though no text field is added.
            builder.setTitle("请选择或者输入环境名称")
                    .setView(root)

                    .setPositiveButton("确定", new TestModeConfirmListener(boeBtn,
                            ppeBtn,
                            oneLineButton,
                            activity))
                    .setNegativeButton("取消", null)
                    .show();

        }
    }
}
