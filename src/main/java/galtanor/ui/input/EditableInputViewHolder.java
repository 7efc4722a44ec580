/*
 * Drives a labeled text input row with a floating label, a hint, clear and info icons, an error
 * state and a mask. The constructor finds the views and attaches focus, touch, text, clear and
 * click listeners that call back into this holder's fields and methods. bindModel then supplies
 * the label and hint text, and it must run before showNormalState, which reads model.label. Focus
 * changes switch between the hint, shown on an empty unfocused field, and the label, shown with
 * animation on focus. showErrorState and showNormalState swap the label text and the divider
 * color.
 */
package galtanor.ui.input;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.anim.ClickDebouncer;
import app.pay.ViewHolder2;
import app.util.text.TextHelper;

import com.android.ttcjpaysdk.thirdparty.view.GaltaNorPasteAwareEditText;
import com.quasavex.assistantphone.R;

import common.style.StyleUtils;
import pay.ui.GaltaNorViewUtils;

public class EditableInputViewHolder extends ViewHolder2 {

    public GaltaNorPasteAwareEditText editText;

    public TextView hintView;

    public TextView labelView;

    public LinearLayout labelLayout;

    public TextView rightLabel;

    public ImageView clearIcon;

    public ImageView infoIcon;

    public ImageView infoIconNotFocus;

    public ImageView iconView;

    public View dividerView;

    public View maskView;

    public LinearLayout authLayout;

    public ImageView authIcon;

    public TextView authText;

    public InputModel model;

    /**
     * Called after this holder's own focus handling, with the same view and focus flag.
     */
    public View.OnFocusChangeListener externalFocusListener;

    /**
     * Receives the field's three text-change events; after the last one, the clear icon is
     * refreshed.
     */
    public TextChangeCallback textCallback;

    /**
     * Tested only for null here; when it is set, a clear tap casts it to CheckoutPageHost and
     * resets the presenter's mobile number.
     */
    public ClearCallback clearCallback;

    public InputValidator validator;

    /**
     * Shows the keyboard on focus, touch and row clicks; setKeyboardHelper can replace it later.
     */
    public GaltaNorViewUtils keyboardHelper;

    /**
     * True while the error look is shown, so the fade-in plays only when switching between the
     * normal and error states.
     */
    public boolean showingError;

    /**
     * Set by setInfoClickListener and cleared by hideInfoIcons; updateInfoIcons does nothing while
     * it is false.
     */
    public boolean infoIconsEnabled;

    // 是否有过渡动画
    public boolean animateLabel = true;

    public interface InputValidator{
        boolean validate(String input);
    }

    /**
     * Mirrors the three TextWatcher methods, and InputTextWatcher forwards each one unchanged.
     */
    public interface TextChangeCallback {
        void beforeTextChanged(CharSequence s, int start, int count, int after);
        void onTextChanged(CharSequence s, int start, int before, int count);
        void afterTextChanged(Editable s);
    }

    /**
     * Has no methods; InputClearClickListener only tests it for null before acting.
     */
    public interface ClearCallback {
    }

    /**
     * The label is shown above the field and restored by showNormalState, while the hint shows
     * while the field is empty and unfocused.
     */
    public static class InputModel {
        public String hint;
        public String label;

        public InputModel(String hint, String label) {
            this.hint = hint;
            this.label = label;
        }
    }

    public EditableInputViewHolder(View root, GaltaNorViewUtils keyboardHelper) {
        super(root);

        editText = root.findViewById(R.id.et_input);
        hintView = root.findViewById(R.id.tv_input_hint);
        labelView = root.findViewById(R.id.tv_label);
        rightLabel = root.findViewById(R.id.tv_right_label);
        iconView = root.findViewById(R.id.iv_icon);
        clearIcon = root.findViewById(R.id.iv_close);
        infoIcon = root.findViewById(R.id.iv_info);
        infoIconNotFocus = root.findViewById(R.id.iv_info_not_focus);
        authLayout = root.findViewById(R.id.layout_auth);
        authIcon = root.findViewById(R.id.iv_auth_icon);
        authText = root.findViewById(R.id.tv_auth_text);
        dividerView = root.findViewById(R.id.divider_input);
        maskView = root.findViewById(R.id.mask_view);
        labelLayout = root.findViewById(R.id.layout_label);

        this.keyboardHelper = keyboardHelper;

        // Taps on the row are handled like taps into the field.
        view.setOnClickListener(new InputKeyboardClickListener(this));
        editText.setOnFocusChangeListener(new InputFocusChangeListener(this));

        editText.setOnTouchListener(new InputTouchListener(this));

        editText.addTextChangedListener(new InputTextWatcher(this));

        clearIcon.setOnClickListener(new InputClearClickListener(this));

        if (rightLabel != null) {
            rightLabel.setOnClickListener(new InputNoopClickListener(this));
        }

        editText.init();
    }

    public void bindModel(InputModel model) {
        this.model = model;

        // The model must be non-null, because its label and hint go straight into the views.
        labelView.setText(this.model.label);

        hintView.setText(this.model.hint);

        if (rightLabel != null) {
            // no right label text is provided, so the label ends up hidden
            if (!TextUtils.isEmpty(null)) {
                rightLabel.setVisibility(View.VISIBLE);
                rightLabel.setText(null);
            } else {
                rightLabel.setVisibility(View.GONE);
                rightLabel.setText("");
            }
        }
    }

    public void showErrorState(String errorMessage) {
        // The fade plays only when coming from the normal state, so repeated error calls just
        // update the text.
        if (!showingError) {
            playFadeIn();
        }

        showingError = true;

        // The error message replaces the label text, and the label and the divider both take the
        // error color.
        labelView.setText(errorMessage);
        labelView.setTextColor(StyleUtils.getErrorColor());

        dividerView.setBackgroundColor(StyleUtils.getErrorColor());

        // In both states the status icon is hidden and its bitmap is dropped.
        iconView.setVisibility(View.GONE);
        iconView.setImageBitmap(null);
    }

    public void showNormalState() {
        // Mirrors showErrorState: the fade plays only when leaving the error state.
        if (showingError) {
            playFadeIn();
        }
        showingError = false;
        labelView.setText(model.label);
        TextHelper.setTextColorResource(
                context,
                R.color.cj_pay_color_gray_153,
                labelView);

        // The divider is dark while the field has focus and light gray otherwise, which matches
        // the gray that InputFocusChangeListener sets on loss of focus.
        if (editText.hasFocus()) {
            dividerView.setBackgroundColor(
                    context.getResources()
                            .getColor(R.color.cj_pay_color_black_34));
        } else {
            dividerView.setBackgroundColor(
                    context.getResources()
                            .getColor(R.color.cj_pay_color_gray_232));
        }
        iconView.setVisibility(View.GONE);
        iconView.setImageBitmap(null);
    }

    public void hideInfoIcons() {
        infoIconsEnabled = false;
        infoIcon.setVisibility(View.GONE);
        infoIconNotFocus.setVisibility(View.GONE);
    }

    /**
     * Enables the info icons and shows the one that matches the current focus, then attaches the
     * same listener to both icons so either one triggers it.
     */
    public void setInfoClickListener(ClickDebouncer listener) {
        infoIconsEnabled = true;
        updateInfoIcons();
        infoIcon.setOnClickListener(listener);
        infoIconNotFocus.setOnClickListener(listener);
    }

    public String getInputText() {
        return editText.getText().toString();
    }

    /**
     * When enabled, exactly one info icon shows: the focused variant while the field has focus,
     * and the other icon otherwise.
     */
    public final void updateInfoIcons() {
        if (!infoIconsEnabled) {
            return;
        }
        if (editText.hasFocus()) {
            infoIcon.setVisibility(View.VISIBLE);
            infoIconNotFocus.setVisibility(View.GONE);
        } else {
            infoIcon.setVisibility(View.GONE);
            infoIconNotFocus.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The clear icon shows only when the field has text and has focus; empty text hides it
     * whatever the focus state.
     */
    public static void updateClearIcon(EditableInputViewHolder holder) {
        if (holder.editText.getText().length() == 0) {
            holder.clearIcon.setVisibility(View.GONE);
        } else {
            if (holder.editText.hasFocus()) {
                holder.clearIcon.setVisibility(View.VISIBLE);
            } else {
                holder.clearIcon.setVisibility(View.GONE);
            }
        }
    }

    public void showLabelAnimated() {
        // The hint is hidden and the label brought in only for an empty field; when text is
        // present, nothing changes.
        if (editText.getText().length() == 0) {
            hintView.setVisibility(View.INVISIBLE);

            if (animateLabel) {
                labelLayout.setVisibility(View.VISIBLE);
                // The label slides up from one layout height below its place while fading in; for
                // example, a 60 px tall layout starts 60 px lower, and both motions run over 250
                // ms.
                TranslateAnimation translateAnimation =
                        new TranslateAnimation(
                                Animation.ABSOLUTE,
                                0.0f,
                                Animation.ABSOLUTE,
                                0.0f,
                                Animation.ABSOLUTE,
                                labelLayout.getHeight(),
                                Animation.ABSOLUTE,
                                0.0f);

                AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);

                AnimationSet animation = new AnimationSet(true);
                animation.addAnimation(translateAnimation);
                animation.addAnimation(alphaAnimation);
                animation.setDuration(250);
                labelLayout.startAnimation(animation);
            } else {
                labelLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setMaskVisible(boolean visible) {
        if (visible) {
            maskView.setVisibility(View.VISIBLE);
        } else {
            maskView.setVisibility(View.GONE);
        }
    }

    /**
     * A new helper shows the keyboard at once if the field is already focused, so swapping helpers
     * mid-edit keeps the keyboard up.
     */
    public void setKeyboardHelper(GaltaNorViewUtils keyboardHelper) {
        this.keyboardHelper = keyboardHelper;
        if (editText.hasFocus()) {
            this.keyboardHelper.showKeyboard(context, editText);
        }
    }

    public final void playFadeIn() {
        // One 400 ms fade is shared by the label and the icon, and the label layout is made
        // visible first so that the fade can be seen.
        Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setDuration(400);
        labelLayout.setVisibility(View.VISIBLE);
        labelView.startAnimation(fadeIn);
        iconView.startAnimation(fadeIn);
    }
}
