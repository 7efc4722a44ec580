/*
 * Binds the agreement row: a square checkbox that starts checked, and a line of text made of a
 * lead-in followed by each agreement title in the theme color. Checkbox toggles and text clicks go
 * to listeners that reach the fragment through checkListener. The constructor leaves checkListener
 * null, so both listeners do nothing until it is assigned.
 */
package app.sign.ui;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.android.ttcjpaysdk.base.theme.widget.GaltaNorSquareCheckBox;
import com.android.ttcjpaysdk.thirdparty.data.CJPayUserAgreement;
import com.quasavex.assistantphone.R;

import app.anim.ToastUtils2;
import app.cashier.style.PayViewStyles;
import app.pay.ViewHolder2;

import java.util.List;

public class AgreementViewHolder extends ViewHolder2 {
    public boolean showCheckBox;
    public CheckHolder checkListener;
    public GaltaNorSquareCheckBox checkBox;
    public TextView contentView;
    public List<CJPayUserAgreement> agreements;
    public String title;

    public AgreementViewHolder(View view, List<CJPayUserAgreement> agreements, String title, boolean showCheckBox) {
        super(view);
        this.agreements = agreements;
        this.title = title;
        this.showCheckBox = showCheckBox;
        checkBox = view.findViewById(R.id.cj_pay_ss_agreement_checkbox);
        contentView = view.findViewById(R.id.cj_pay_ss_agreement_content);
        // setChecked runs before the listener is attached, so this initial state triggers no
        // next-button update.
        checkBox.setChecked(true);
        checkBox.setOnCheckedChangeListener(new AgreementCheckListener(this));
        if (!this.showCheckBox) {
            checkBox.setVisibility(View.GONE);
            // With the box gone, the text's left padding becomes 8dp and its other paddings are
            // kept.
            contentView.setPadding(ToastUtils2.dpToPx(context, 8.0f), contentView.getPaddingTop(),
                    contentView.getPaddingRight(), contentView.getPaddingBottom());
        }

        if (agreements == null || agreements.isEmpty()) {
            contentView.setVisibility(View.GONE);
        }

        contentView.setOnClickListener(new AgreementClickListener(this));
        // The lead-in is the read-and-agree string, or the read-only string when there is no
        // checkbox; a non-empty title replaces either.
        String defaultAgreementTitle = context.getString(R.string.cj_pay_ss_read_and_agree);
        if (!this.showCheckBox) {
            defaultAgreementTitle = context.getString(R.string.cj_pay_ss_read);
        }

        if (!TextUtils.isEmpty(this.title)) {
            defaultAgreementTitle = this.title;
        }

        SpannableStringBuilder sb = new SpannableStringBuilder(defaultAgreementTitle);
        if (agreements != null) {
            for (CJPayUserAgreement agreement : agreements) {
                // Each span runs from the title's start to the builder's current end, so only
                // agreement titles are colored; e.g. a 5-character lead-in and a 4-character title
                // color indices 5 to 9.
                int start = sb.length();
                sb.append(agreement.title);
                ForegroundColorSpan span = new ForegroundColorSpan(PayViewStyles.getThemeColor(context));
                sb.setSpan(span, start, sb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }

        contentView.setText(sb);
    }

    public interface CheckHolder {
    }
}
