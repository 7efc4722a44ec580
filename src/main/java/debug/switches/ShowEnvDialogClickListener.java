/*
 * Click handler that opens a dialog for choosing a lane name. It reads the Activity weakly held by
 * its ChannelSwitch item and builds a vertical layout of four radio buttons and a free-text field.
 * Its OK button is wired to EnvConfirmListener, which reads those same views when pressed.
 */
package debug.switches;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import app.main.business.page.devtools.DebugItem;
import app.util.text.TextHelper;

public final class ShowEnvDialogClickListener implements View.OnClickListener {
    public final ChannelSwitch settings;

    public ShowEnvDialogClickListener(ChannelSwitch settings) {
        this.settings = settings;
    }

    @Override
    public final void onClick(View v) {
        // ChannelSwitch is used here as a DebugItem only for its activityRef; if the Activity has
        // been collected, the click does nothing.
        DebugItem settings = this.settings;
        final Activity activity = settings.activityRef.get();
        if (activity != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            LinearLayout root = new LinearLayout(activity);
            root.setOrientation(LinearLayout.VERTICAL);
            RadioGroup radio = new RadioGroup(activity);
            radio.setOrientation(LinearLayout.VERTICAL);
            final RadioButton defaultBtn = TextHelper.createRadioButton(activity, "默认值prod", radio);
            final RadioButton boeBtn = TextHelper.createRadioButton(activity, "boe_sport_poster", radio);
            final RadioButton ppeBtn = TextHelper.createRadioButton(activity, "ppe_fission", radio);
            // The fourth button, labelled as clearing lane info, is built directly and added to
            // the group, so it stays mutually exclusive with the other three.
            final RadioButton cleanBtn = new RadioButton(activity);
            cleanBtn.setText("清空泳道信息");
            radio.addView(cleanBtn);
            root.addView(radio);
            final EditText input = new EditText(activity);
            input.setHint("输入其他泳道名称");
            root.addView(input);
            // The title asks to choose or enter a lane name. Argument order must match
            // EnvConfirmListener's constructor: text field, then default, boe, ppe and clear
            // buttons. Cancel has no listener and only closes the dialog.
            builder.setTitle("请选择或者输入泳道名称")
                    .setView(root)

                    .setPositiveButton("确定", new EnvConfirmListener(input,
                            defaultBtn,
                            boeBtn,
                            ppeBtn,
                            cleanBtn,
                            activity))
                    .setNegativeButton("取消", null)
                    .show();

        }
    }
}
