/*
 * A debounced click that builds and shows a passport information dialog on the four-elements
 * activity. It inflates the dialog layout and builds a GaltaNorCommonDialog around it. It applies
 * the app typeface to the title, wires the single button to a DismissThenClickListener and sets a
 * BackKeyListener for key events. It then stores the dialog on the activity and shows it.
 */
package app.bindcard.listener;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.android.ttcjpaysdk.base.ui.dialog.GaltaNorCommonDialog;
import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorFourElementsSafeActivity;
import com.quasavex.assistantphone.R;

import app.anim.ClickDebouncer;
import app.util.CJPayViewUtils;
public  class OnNationalityIconClickListener extends ClickDebouncer{
    public final GaltaNorFourElementsSafeActivity activity;
    public OnNationalityIconClickListener(
            GaltaNorFourElementsSafeActivity activity
    ) {
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        if (this.activity != null) {
            // The button listener is created before the dialog exists, with a null second
            // argument.
            DismissThenClickListener listener = new DismissThenClickListener(
                    this.activity,
                    null
            );
            // With a null parent the root's layout parameters are not applied; the dialog hosts
            // the view instead.
            View dialogView = activity.getLayoutInflater().inflate(
                    R.layout.cj_pay_view_passport_dialog_layout,
                    null
            );
            GaltaNorCommonDialog.Builder builder = new GaltaNorCommonDialog.Builder(this.activity, R.style.CJ_Pay_Dialog_With_Layer);
            builder.dialog.rootView = dialogView;
            // The back key may cancel the dialog, but touches outside it do not, and cancelling
            // runs only the no-op listener.
            builder.setCancelable(Boolean.TRUE);
            builder.setCanceledOnTouchOutside(Boolean.FALSE);
            builder.dialog.onCancelListener = new NoOpCancelListener();
            GaltaNorCommonDialog dialog = builder.build();
            TextView tvTitle = (TextView) dialogView.findViewById(R.id.cj_pay_passport_dialog_title_view);
            TextView tvBtn2 = (TextView) dialogView.findViewById(R.id.cj_pay_passport_dialog_single_btn_view);
            Typeface typeface = CJPayViewUtils.getTypeface(this.activity);
            // If no typeface is available, the title keeps its default font.
            if (typeface != null) {
                tvTitle.setTypeface(typeface);
            }

            tvBtn2.setOnClickListener(listener);
            // Outside touches are also disabled on the built dialog itself, not only through the
            // builder.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(
                    new BackKeyListener()
            );
            // Each click replaces the activity's dialog field with the newly built dialog.
            this.activity.dialog = dialog;

            dialog.show();
        }
    }
}
