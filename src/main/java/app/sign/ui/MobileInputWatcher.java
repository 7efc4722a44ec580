/*
 * Runs the spacing superclass on each edit, then validates the mobile text and either shows the
 * error label or resets the row to its normal hint style. Validation is skipped while a saved
 * mobile is held, and it runs only when the holder has a validator.
 */
package app.sign.ui;

import android.text.Editable;
import android.view.View;

import com.quasavex.assistantphone.R;

import app.cashier.style.SpacingWatcher;
import app.util.text.TextHelper;

import java.util.List;

public class MobileInputWatcher extends SpacingWatcher {
    public final MobileInputViewHolder inputHolder;

    public MobileInputWatcher(MobileInputViewHolder holder, List list) {
        super(list);
        this.inputHolder = holder;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        super.afterTextChanged(editable);
        MobileInputViewHolder holder = this.inputHolder;
        // A non-null savedMobile goes straight to the reset path, so this method never flags a
        // saved number.
        if (holder.savedMobile == null) {
            String text = editable.toString();
            boolean invalid = false;
            if (holder.validator != null) {
                // More than 11 digits, or any character other than digits and spaces, is invalid
                invalid = text.replace(" ", "").length() > 11;
                if (!invalid) {
                    for (char c : text.toCharArray()) {
                        // Digits and Unicode space characters pass; e.g. "123 4567" is accepted,
                        // while "123a" fails on the letter.
                        if (!Character.isDigit(c) && !Character.isSpaceChar(c)) {
                            invalid = true;
                            break;
                        }
                    }
                }
            }

            // Returning here keeps the error styling that showLabel just applied.
            if (invalid) {
                holder.showLabel(holder.context.getString(R.string.cj_pay_ss_input_reserved_mobile_error_tip));
                return;
            }
        }

        // The fade plays only when leaving the error state; the label then shows labelInfo.hint,
        // which throws NullPointerException if labelInfo was never set.
        if (holder.hintShown) {
            holder.showLabelAnimation();
        }

        holder.hintShown = false;
        holder.labelText.setText(holder.labelInfo.hint);
        TextHelper.setTextColorResource(holder.context, R.color.cj_pay_color_gray_153, holder.labelText);
        if (holder.editText.hasFocus()) {
            holder.divider.setBackgroundColor(holder.context.getResources().getColor(R.color.cj_pay_color_black_34));
        } else {
            holder.divider.setBackgroundColor(holder.context.getResources().getColor(R.color.cj_pay_color_gray_232));
        }

        holder.iconView.setVisibility(View.GONE);
        holder.iconView.setImageBitmap(null);
    }
}
