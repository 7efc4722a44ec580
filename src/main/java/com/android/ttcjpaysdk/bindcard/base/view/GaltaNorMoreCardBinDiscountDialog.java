/*
 * Builds a dialog that lists discount lines under a fixed title, with a single confirm button.
 * Callers fill Builder2 through appendLines and clickListener and then call build. build inflates
 * the layout, puts the joined text in the detail label, caps the label's height with scrolling and
 * turns off dismissal by outside taps. It returns the dialog without showing it.
 */
package com.android.ttcjpaysdk.bindcard.base.view;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.ttcjpaysdk.base.ui.dialog.GaltaNorFadeAnimationDialog;
import com.quasavex.assistantphone.R;

import app.anim.ToastUtils2;
import app.util.text.TextHelper;

import java.util.ArrayList;

public class GaltaNorMoreCardBinDiscountDialog extends GaltaNorFadeAnimationDialog {

    /**
     * These three labels are set by build from the inflated layout and stay null until then.
     */
    public TextView titleLabel = null;
    public TextView detailLabel = null;
    public TextView confirmButton = null;

    public GaltaNorMoreCardBinDiscountDialog(@NonNull Context context, int theme) {
        super(context, theme, true);
    }

    public static class Builder2 {
        public Context context = null;

        public Builder2(Context context) {
            this.context = context;
        }

        /**
         * The text builds up across appendLines calls, and separate batches are joined with no
         * separator between them.
         */
        public String detailText = "";

        public View.OnClickListener clickListener = null;

        /**
         * A null list leaves the text unchanged. Within a list, the separator step runs after
         * every item except the last, so three items get a line break after the first and second
         * only.
         */
        public Builder2 appendLines(ArrayList<String> contentList) {
            if (contentList == null) {
                return this;
            }
            if (contentList.size() != 0) {

            }

            for (int i = 0; i < contentList.size(); i++) {
                detailText += contentList.get(i);
                if (i == contentList.size() - 1) {
                    continue;
                }
                detailText = TextHelper.appendStringChar(new StringBuilder(), detailText, '\n');
            }
            return this;
        }

        public GaltaNorMoreCardBinDiscountDialog build() {
            final GaltaNorMoreCardBinDiscountDialog discountDialog = new GaltaNorMoreCardBinDiscountDialog(context,
                    R.style.CJ_Pay_Dialog_With_Layer);
            LayoutInflater inflater = LayoutInflater.from(context);
            // The layout is inflated without a parent and then added as a wrap-content content
            // view.
            View layout = inflater.inflate(R.layout.cj_pay_more_card_bin_discount_dialog_layout, null);
            discountDialog.titleLabel = layout.findViewById(R.id.cj_pay_more_card_discount_dialog_title_label);
            discountDialog.detailLabel = layout.findViewById(R.id.cj_pay_more_card_discount_dialog_detail_label);
            discountDialog.confirmButton = layout.findViewById(R.id.cj_pay_passport_dialog_single_btn_view);
            discountDialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            // The title and button labels are fixed literals, not builder fields.
            if (!TextUtils.isEmpty("\u9996\u7ed1\u652f\u4ed8\u66f4\u591a\u4f18\u60e0") && discountDialog.titleLabel != null) {
                discountDialog.titleLabel.setText("\u9996\u7ed1\u652f\u4ed8\u66f4\u591a\u4f18\u60e0");
            }

            if (!TextUtils.isEmpty(detailText)) {
                // Measuring with UNSPECIFIED specs gives the label's natural height for its text.
                // At 280 dp or more, the height is capped at 280 dp and scrolling is turned on, so
                // long lists stay inside the dialog.
                int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                discountDialog.detailLabel.setText(detailText);

                discountDialog.detailLabel.measure(w, h);
                if (discountDialog.detailLabel.getMeasuredHeight() >= ToastUtils2.dpToPx(context, 280)) {
                    discountDialog.detailLabel.setHeight(ToastUtils2.dpToPx(context, 280));
                    discountDialog.detailLabel.setMovementMethod(ScrollingMovementMethod.getInstance());
                }
            }

            if (!TextUtils.isEmpty("\u77e5\u9053\u4e86")) {
                discountDialog.confirmButton.setText("\u77e5\u9053\u4e86");
            }

            // A confirm tap forwards to the builder's clickListener field, which is read at tap
            // time, not when build runs.
            if (clickListener != null) {
                discountDialog.confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onClick(v);
                    }
                });
            }

            // Taps outside the dialog don't dismiss it.
            discountDialog.setCanceledOnTouchOutside(false);
            return discountDialog;
        }
    }
}
