package app.bindcard.listener;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.android.ttcjpaysdk.base.ui.dialog.GaltaNorCommonDialog;
import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorFourElementsActivity;
import com.quasavex.assistantphone.R;

import app.anim.ClickDebouncer;
import app.keepdialog.holder.BackKeyListener;
import app.keepdialog.holder.BankCardFormHolder;
import app.keepdialog.holder.DismissClickListener;
import app.keepdialog.holder.NoOpCancelListener;
import app.util.CJPayViewUtils;
// 弹出护照说明对话框
public class PassportDialogClickListener extends ClickDebouncer {
    private final GaltaNorFourElementsActivity activity;

    public PassportDialogClickListener(GaltaNorFourElementsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // The local copy shadows the field; holder is read before the null check, so a null
        // activity would already throw on that read.
        GaltaNorFourElementsActivity activity = this.activity;
        BankCardFormHolder holder = activity.j;
        if (activity != null) {
            // The single button's listener dismisses through the holder, which keeps the dialog
            // reference set below.
            DismissClickListener clickListener = new DismissClickListener(holder, null);
            View dialogView = activity.getLayoutInflater().inflate(R.layout.cj_pay_view_passport_dialog_layout, null);
            GaltaNorCommonDialog.b builder = new GaltaNorCommonDialog.b(activity, R.style.CJ_Pay_Dialog_With_Layer);
            builder.b.c_3 = dialogView;
            // b(TRUE) and c(FALSE) are builder flags whose meaning is not visible here.
            builder.b(Boolean.TRUE);
            builder.c(Boolean.FALSE);
            NoOpCancelListener cancelListener = new NoOpCancelListener();
            builder.b.f = cancelListener;
            GaltaNorCommonDialog dialog = builder.a();
            TextView titleView = (TextView) dialogView.findViewById(R.id.cj_pay_passport_dialog_title_view);
            TextView buttonView = (TextView) dialogView.findViewById(R.id.cj_pay_passport_dialog_single_btn_view);
            Typeface typeface = CJPayViewUtils.getTypeface(activity);
            if (typeface != null) {
                titleView.setTypeface(typeface);
            }
            buttonView.setOnClickListener(clickListener);
            // Outside taps do not close the dialog, and BackKeyListener handles the back key, so
            // the button is the way out.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(new BackKeyListener());
            // The dialog is stored before show so the dismiss listener can find it.
            holder.passportDialog = dialog;
            dialog.show();
        }
    }
}
