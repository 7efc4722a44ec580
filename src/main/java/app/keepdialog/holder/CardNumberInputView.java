/*
 * Card-number input row that shows, below the field, either a default bank-support line or card
 * details built from a main text, an icon URL, a sub-text and a right-side title. resetLabel
 * returns the label area to its plain state, while updateCardInfo and showCardDetails fill it,
 * each choosing an arrangement by newLayout. Focus and text listeners keep the hint, OCR view and
 * keyboard in step with the field and pass focus changes on to focusListener.
 */
package app.keepdialog.holder;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.quasavex.assistantphone.R;

import java.util.ArrayList;
import java.util.Objects;

import app.anim.CashierUtils;
import app.anim.ToastUtils2;
import app.pay.bindcard.model.BankInfo;
import app.util.text.TextHelper;
import app.util.CJPayViewUtils;
import pay.ui.GaltaNorViewUtils;

/**
 * 卡bin组件
 */
public class CardNumberInputView extends InputViewBase {
    /**
     * Carries bottomInfo in the new layout only; it is hidden in the old one.
     */
    public final TextView titleView;

    /**
     * When true, resetLabel restores defaultText instead of the tip's label.
     */
    public boolean showingDefault = false;

    /**
     * Right-hand text beside the label; the old-layout path of updateCardInfo always hides it.
     */
    public TextView voucherLabelRight;

    /**
     * Lets resetLabel restore tip.label; the old-layout path of updateCardInfo clears it, so it
     * only lasts until the first card info arrives there.
     */
    public boolean animateLabel;

    public boolean newLayout;

    public CardNumberInputView(View view, GaltaNorViewUtils viewUtils) {
        super(view, viewUtils);
        setBackgrounds(R.drawable.cj_pay_input_card_bin_background, R.drawable.cj_pay_input_card_bin_background_error);
        setHintColor(R.color.cj_pay_color_gray_161823_opacity_50);
        // INVISIBLE rather than GONE, so the voucher view keeps its space in the layout.
        voucherView.setVisibility(View.INVISIBLE);
        this.voucherLabelRight = view.findViewById(R.id.voucher_label_right);
        this.titleView = view.findViewById(R.id.tv_title_voucher);
    }

    @Override
    public void resetLabel() {
        super.resetLabel();
        if (this.subLabelView != null) {
            subLabelView.setVisibility(View.GONE);
        }
        if (context != null) {
            TextHelper.setTextColorResource(context, R.color.cj_pay_color_gray_161823_opacity_75, labelView);
        }
        // Runs only when a tip is set: defaultText wins when showingDefault is true; otherwise
        // tip.label is used only if it is non-empty and animateLabel is set, else the label keeps
        // its current text.
        if (this.tip != null) {
            if (this.showingDefault) {
                labelView.setText(defaultText);
            } else {
                if (!TextUtils.isEmpty(this.tip.label) && animateLabel) {
                    labelView.setText(this.tip.label);
                }
            }
        }
        // The bitmap is cleared as well as hidden, so a later update without an image URL leaves
        // no stale icon.
        iconView.setVisibility(View.GONE);
        iconView.setImageBitmap(null);
    }

    @Override
    public void setFocusListener() {
        // Replaces the base focus handling: every change animates the label and refreshes OCR
        // visibility before the gained or lost branch runs, and focusListener, if set, is told
        // last.
        inputEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                showLabelAnimated();
                updateOcrVisibility();
                if (hasFocus) {
                    if (context != null) {
                        // Gaining focus opens the keyboard and resets the label; both are skipped
                        // when context is null.
                        keyboardHelper.showKeyboard(context, inputEdit);

                        resetLabel();
                    }
                } else {

                    // Losing focus brings the hint back only for an empty field, but always shows
                    // the OCR view again.
                    if (inputEdit != null && TextUtils.isEmpty(inputEdit.getText())) {
                        hintView.setVisibility(View.VISIBLE);
                    }
                    ocrView.setVisibility(View.VISIBLE);
                }
                if (focusListener != null) {
                    focusListener.onFocusChange(v, hasFocus);
                }
            }
        });
        // Keeps OCR visibility in step with every edit, not just with focus changes.
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateOcrVisibility();
            }
        });
    }

    /**
     * Works only on exactly two banks and rewrites their bank_name in place. The available width
     * is the screen width minus six 16dp margins minus the measured template text. One character
     * is taken as half of a two-character word, so maxChars is how many name characters fit, and
     * over is the excess plus 2. Example: maxChars 12 with names of 6 and 10 characters gives over
     * = 6 + 10 - 12 + 2 = 6.
     */
    public final void shortenBankNames(ArrayList<BankInfo> banks) {
        if (banks.size() == 2) {
            int space = ToastUtils2.getScreenWidth(context) - 4 * ToastUtils2.dpToPx(context, 16) - ToastUtils2.dpToPx(context, 16) * 2 - ((int) labelView.getPaint().measureText("支持    等200+银行"));

            int singleWidth = (int) (labelView.getPaint().measureText("银行") / 2);

            int maxChars = space / singleWidth;
            int firstLength = banks.get(0).bank_name.length();
            int secondLength = banks.get(1).bank_name.length();

            if (firstLength + secondLength > maxChars) {
                int over = (firstLength + secondLength - maxChars + 2);

                // If the second name keeps at least two characters, only that name is cut: the
                // span from start to end around its midpoint becomes "...", with both ends
                // clamped. In the example, start = 5 - 3 = 2 and end = 5 + 3 = 8, leaving 2
                // characters, "..." and the last 2.
                if (secondLength - over >= 2) {
                    int start = secondLength / 2 - over / 2;
                    start = start < 0 ? 0 : start;
                    int end = secondLength / 2 + over / 2;
                    end = end > secondLength - 1 ? secondLength - 1 : end;
                    String newName = banks.get(1).bank_name.substring(0, start) + "..." + banks.get(1).bank_name.substring(end, secondLength);
                    banks.get(1).bank_name = newName;

                } else {
                    // Otherwise the second name shrinks to its first and last characters around
                    // "...". over is then recomputed with that new length, and the first name's
                    // middle is cut the same way.
                    String newName1 = banks.get(1).bank_name.charAt(0) + "..." + banks.get(1).bank_name.charAt(secondLength - 1);
                    banks.get(1).bank_name = newName1;
                    over = (firstLength + newName1.length() - maxChars + 2);
                    int nstart = firstLength / 2 - over / 2;
                    nstart = nstart < 0 ? 0 : nstart;
                    int nend = firstLength / 2 + over / 2;
                    nend = nend > firstLength - 1 ? firstLength - 1 : nend;
                    String newName2 = banks.get(0).bank_name.substring(0, nstart) + "..." + banks.get(0).bank_name.substring(nend, firstLength);
                    banks.get(0).bank_name = newName2;
                }
            }
        }
    }

    /**
     * Starts as the two-character prefix; BankIconLoader adds image spans into it by character
     * index, and resetLabel shows it when showingDefault is true.
     */
    public SpannableStringBuilder defaultText = new SpannableStringBuilder("支持");

    /**
     * A view counts as shown only when it exists, is VISIBLE and, if it is a TextView, has
     * non-empty text.
     */
    public final boolean isViewShown(View view) {
        if (view == null) return false;

        if (view instanceof TextView && TextUtils.isEmpty(((TextView) view).getText())) return false;

        return (view.getVisibility() == View.VISIBLE ? true : false);
    }

    public void showCardInfo(final String mainInfo, String imgUrl, String underText, String rightTitle) {
        // Nothing changes when both secondary texts are empty; otherwise showCardDetails runs with
        // an empty bottomInfo, so titleView ends up hidden in either layout.
        if (TextUtils.isEmpty(underText) && TextUtils.isEmpty(rightTitle))
            return;

        showCardDetails(mainInfo, imgUrl, underText, rightTitle, "");
    }

    public final void setTextOrHide(String text, TextView textView) {
        if (!TextUtils.isEmpty(text)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    public void updateCardInfo(String mainInfo, String imgUrl, String underText, String rightTitle) {
        // The hint visibility update runs only on the first call, which also sets hasSubLabel.
        if (!this.hasSubLabel) {
            this.updateHintVisibility();
            this.hasSubLabel = true;
        }

        if (newLayout) {
            // New layout: each part is shown or hidden on its own, and the label box hides only
            // when all four inputs are empty.
            if (TextUtils.isEmpty(mainInfo) && TextUtils.isEmpty(imgUrl) && TextUtils.isEmpty(underText) && TextUtils.isEmpty(rightTitle)) {
                labelBox.setVisibility(View.GONE);
            } else {
                labelBox.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(mainInfo)) {
                labelView.setVisibility(View.VISIBLE);
                labelView.setText(mainInfo);
            } else {
                labelView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(imgUrl)) {
                iconView.setVisibility(View.VISIBLE);
                CashierUtils.loadImage(imgUrl, iconView);
            } else {
                iconView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(underText)) {
                subLabelView.setVisibility(View.VISIBLE);
                subLabelView.setText(underText);
            } else {
                subLabelView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(rightTitle)) {
                voucherLabelRight.setVisibility(View.VISIBLE);
                voucherLabelRight.setText(rightTitle);
            } else {
                voucherLabelRight.setVisibility(View.GONE);
            }

        } else {
            // Old layout: clearing animateLabel before resetLabel stops the tip label from being
            // restored; tip must then be a non-null CardInputState, or the cast or requireNonNull
            // throws.
            if (animateLabel) {
                animateLabel = false;
                Objects.requireNonNull((InputViewBase.CardInputState) tip);
            }
            resetLabel();

            labelView.setVisibility(View.VISIBLE);
            this.voucherLabelRight.setVisibility(View.GONE);
            // With no secondary text, mainInfo goes straight to the label; otherwise the sub-label
            // takes underText, falling back to rightTitle, and the label text is ellipsized.
            if (TextUtils.isEmpty(underText) && TextUtils.isEmpty(rightTitle)) {
                labelView.setText(mainInfo);
            } else {
                subLabelView.setText(TextUtils.isEmpty(underText) ? rightTitle : underText);
                subLabelView.setVisibility(View.VISIBLE);
                setEllipsizedText(labelView, mainInfo, false, false);
            }

            // No else branch is needed because resetLabel has already hidden and cleared the icon.
            if (!TextUtils.isEmpty(imgUrl)) {
                CashierUtils.loadImage(imgUrl, iconView);
                iconView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void showCardDetails(final String mainInfo, String imgUrl, String underText, String rightTitle, String bottomInfo) {

        // Unlike updateCardInfo, the label box is always made visible, even when every argument is
        // empty.
        labelBox.setVisibility(View.VISIBLE);
        setTextOrHide(underText, subLabelView);
        if (!TextUtils.isEmpty(imgUrl)) {
            iconView.setVisibility(View.VISIBLE);
            CashierUtils.loadImage(imgUrl, iconView);
        } else {
            iconView.setVisibility(View.GONE);
        }
        // With no mainInfo, rightTitle is dropped as well; otherwise whether rightTitle is present
        // is passed as the last flag to setEllipsizedText.
        if (TextUtils.isEmpty(mainInfo)) {
            labelView.setVisibility(View.GONE);
            voucherLabelRight.setVisibility(View.GONE);
        } else {
            setTextOrHide(rightTitle, voucherLabelRight);
            labelView.setVisibility(View.VISIBLE);
            setEllipsizedText(labelView, mainInfo, false, !TextUtils.isEmpty(rightTitle));
        }

        if (newLayout) {
            setTextOrHide(bottomInfo, titleView);
        } else {
            titleView.setVisibility(View.GONE);
        }

    }

}
