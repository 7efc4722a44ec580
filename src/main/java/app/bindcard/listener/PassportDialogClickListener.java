/*
 * Builds and shows the passport explanation dialog when its icon is tapped. The layout is inflated
 * without a parent and set as the root view of a GaltaNorCommonDialog builder. The dialog's single
 * button gets a DismissThenClickListener created with a null second argument. The built dialog is
 * stored in activity.dialog and then shown.
 */
package app.bindcard.listener;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.android.ttcjpaysdk.base.ui.dialog.GaltaNorCommonDialog;
import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorFourElementsSafeActivity;
import com.quasavex.assistantphone.R;

import app.anim.ClickDebouncer;
import app.keepdialog.holder.BackKeyListener;
import app.keepdialog.holder.NoOpCancelListener;
import app.util.CJPayViewUtils;
// 弹出护照说明对话框
public class PassportDialogClickListener extends ClickDebouncer {
    private final GaltaNorFourElementsSafeActivity activity;

    public PassportDialogClickListener(GaltaNorFourElementsSafeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        GaltaNorFourElementsSafeActivity activity = this.activity;
                // A null activity makes the tap do nothing.
                if (activity != null) {
            DismissThenClickListener clickListener = new DismissThenClickListener(activity, null);
            // Title and button are looked up in this inflated view, so they belong to this dialog
            // instance only.
            View dialogView = activity.getLayoutInflater().inflate(R.layout.cj_pay_view_passport_dialog_layout, null);
            GaltaNorCommonDialog.Builder builder = new GaltaNorCommonDialog.Builder(activity, R.style.CJ_Pay_Dialog_With_Layer);
            builder.dialog.rootView = dialogView;
            builder.setCancelable(Boolean.TRUE);
            // The dialog can be cancelled, but not by touching outside; the outside flag is set
            // again on the built dialog below.
            builder.setCanceledOnTouchOutside(Boolean.FALSE);
            NoOpCancelListener cancelListener = new NoOpCancelListener();
            builder.dialog.onCancelListener = cancelListener;
            GaltaNorCommonDialog dialog = builder.build();
            TextView titleView = (TextView) dialogView.findViewById(R.id.cj_pay_passport_dialog_title_view);
            TextView buttonView = (TextView) dialogView.findViewById(R.id.cj_pay_passport_dialog_single_btn_view);
            // Only the title gets the custom typeface, and only when getTypeface returns one.
            Typeface typeface = CJPayViewUtils.getTypeface(activity);
            if (typeface != null) {
                titleView.setTypeface(typeface);
            }
            buttonView.setOnClickListener(clickListener);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(new BackKeyListener());
            // The reference is stored on the activity before show(), so it is already set when the
            // dialog appears.
            activity.dialog = dialog;
            dialog.show();
        }
    }
}
