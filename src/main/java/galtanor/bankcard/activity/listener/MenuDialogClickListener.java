/*
 * Shows the bottom menu dialog of the card detail page. The dialog is built once and cached in
 * activity.menuDialog, so later taps reuse it. Its unbind, common problem and cancel buttons are
 * wired to listeners that share the same activity. The dialog cannot be cancelled, fills the
 * screen width, and sits at the bottom with an up-in, down-out animation.
 */
package galtanor.bankcard.activity.listener;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.ttcjpaysdk.base.ui.dialog.GaltaNorCommonDialog;
import com.android.ttcjpaysdk.thirdparty.front.mybankcard.activity.GaltaNorBankCardDetailActivity;
import com.quasavex.assistantphone.R;

import app.anim.ClickDebouncer;
import app.anim.ToastUtils2;

public class MenuDialogClickListener extends ClickDebouncer {
    public final GaltaNorBankCardDetailActivity activity;

    public MenuDialogClickListener(GaltaNorBankCardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // Returning early on a finishing activity means no dialog is built or shown for a window
        // that is going away.
        if (activity.isFinishing()) {
            return;
        }
        if (activity.menuDialog == null) {
            // Inflated with a null parent, so the view has no layout params of its own. They are
            // read only after build().
            View customView = activity.getLayoutInflater().inflate(R.layout.cj_pay_view_menu_dialog_layout, null);
            TextView unbindCardBtn = customView.findViewById(R.id.cj_pay_untied_bank_card_btn);
            unbindCardBtn.setOnClickListener(new UnbindConfirmClickListener(activity));
            TextView questionBtn = customView.findViewById(R.id.cj_pay_common_problem_btn);
            questionBtn.setOnClickListener(new CommonProblemConfirmClickListener(activity));
            TextView cancelBtn = customView.findViewById(R.id.cj_pay_cancel_btn);
            cancelBtn.setOnClickListener(new DismissDialogClickListener(activity));
            GaltaNorCommonDialog.Builder builder = new GaltaNorCommonDialog.Builder(activity, R.style.CJ_Pay_Dialog_With_Layer, false);
            builder.dialog.rootView = customView;
            // Both cancel paths are turned off. Combined with BackKeyListener consuming Back, this
            // closes the menu through its buttons rather than through Back or outside touches.
            builder.setCancelable(Boolean.FALSE);
            builder.setCanceledOnTouchOutside(Boolean.FALSE);
            builder.dialog.onCancelListener = new DialogCancelListener(activity);
            activity.menuDialog = builder.build();
            ViewGroup.LayoutParams params = customView.getLayoutParams();
            // Setting the width to the full screen width makes the sheet span edge to edge, while
            // the height wraps its content.
            params.width = ToastUtils2.getScreenWidth(activity);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            customView.setLayoutParams(params);
            Window dialogWindow = activity.menuDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();  //获取对话框当前的参数值
            lp.x = 0; //设置横坐标
            lp.y = 0; //设置纵坐标
            // Gravity BOTTOM with zero offsets pins the dialog to the bottom edge of the screen.
            lp.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(lp);
            dialogWindow.setWindowAnimations(R.style.CJ_Pay_Dialog_Up_In_Or_Down_Out_Animation);
            // menuDialog was just assigned from build(), so this guard matters only if build()
            // returned null.
            if (activity.menuDialog != null) {
                activity.menuDialog.setOnKeyListener(new BackKeyListener(activity));
            }
        }
        // The isShowing check stops a second tap from calling show() on a dialog that is already
        // on screen.
        if (activity.menuDialog != null && !activity.menuDialog.isShowing()) {
            activity.menuDialog.show();
        }
    }
}
