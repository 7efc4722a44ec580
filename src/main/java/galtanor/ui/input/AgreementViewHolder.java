/*
 * Looks up the agreement row's views, sets the starting checkbox state and layout for compact or
 * full mode, and wires up clicks. Clicks on the checkbox layout go to AgreementCheckboxListener.
 * Clicks on the tip text are forwarded to that layout, so both paths share one toggle through the
 * checkbox tag.
 */
package galtanor.ui.input;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.anim.ToastUtils2;
import app.pay.ViewHolder2;

import com.quasavex.assistantphone.R;

public class AgreementViewHolder extends ViewHolder2 {

    public LinearLayout container;
    public FrameLayout checkboxLayout;
    public ImageView checkbox;
    public TextView checkboxBg;
    public TextView tip;
    public TextView notice;

    /**
     * In compact mode the checkbox layout is hidden and AgreementCheckboxListener ignores clicks.
     */
    public boolean compact;

    public AgreementViewHolder(View root, boolean compact) {
        super(root);
        this.compact = compact;

        container = root.findViewById(R.id.cj_pay_agreement_container);
        checkboxLayout = root.findViewById(R.id.cj_pay_checkbox_layout);
        checkbox = root.findViewById(R.id.cj_pay_checkbox);
        checkboxBg = root.findViewById(R.id.cj_pay_checkbox_bg);
        tip = root.findViewById(R.id.cj_pay_checkbox_tip);
        notice = root.findViewById(R.id.cj_pay_checkbox_notice);

        // Seeds the tag that the listener reads: compact mode starts at 1 and full mode starts at
        // 0.
        checkbox.setTag(this.compact ? 1 : 0);

        notice.setSingleLine();
        notice.setEllipsize(TextUtils.TruncateAt.END);
        // The notice is kept to one ellipsized line whose width is the screen width minus 187 dp
        // in compact mode or 167 dp otherwise; for example, a 1080 px screen at density 3 gives
        // 1080 - 501 = 579 px in full mode.
        int maxWidth = ToastUtils2.getScreenWidth(context) - ToastUtils2.dipToPx(context, this.compact ? 187 : 167);
        notice.setMaxWidth(maxWidth);

        checkboxLayout.setVisibility(this.compact ? View.GONE : View.VISIBLE);
        LinearLayout.LayoutParams tipParams = (LinearLayout.LayoutParams) tip.getLayoutParams();
        // Compact mode indents the tip by 14.5 dp to take the place of the hidden checkbox, and
        // both modes get a 20 dp top margin.
        tipParams.setMargins(
                this.compact
                        ? ToastUtils2.dipToPx(context, 14.5f)
                        : 0,
                ToastUtils2.dipToPx(context, 20),
                0,
                0);

        if (checkboxLayout != null) {
            checkboxLayout.setOnClickListener(new AgreementCheckboxListener(this));
        }

        if (tip != null) {
            // Tapping the tip acts as a tap on the checkbox layout, with the same compact-mode
            // check.
            tip.setOnClickListener(new CheckboxLayoutClickListener(this));
        }
    }
}
