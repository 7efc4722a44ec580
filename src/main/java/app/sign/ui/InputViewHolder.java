/*
 * Wraps a labelled input row: it finds the row's views, wires click, focus, touch, text and clear
 * listeners that all share this holder's state, and shows an error-style label on demand.
 * hintShown records whether that error label is up: showLabel sets it, MobileInputWatcher clears
 * it, and the card-info watcher reads it. labelInfo, validator, clearCallback and focusListener
 * start null for subclasses or callers to fill; labelInfo must be set before the mobile watcher
 * resets the label.
 */
package app.sign.ui;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.ttcjpaysdk.thirdparty.view.GaltaNorPasteAwareEditText;
import com.quasavex.assistantphone.R;

import app.pay.ViewHolder2;
import lib.theme.ThemeColors;
import pay.ui.GaltaNorViewUtils;

public class InputViewHolder extends ViewHolder2 {
    public boolean hintShown;
    public GaltaNorPasteAwareEditText editText;
    public TextView hintText;
    public TextView labelText;
    public TextView rightLabel;
    public ClearCallback clearCallback;
    public MobileValidator validator;
    public ImageView iconView;
    public ImageView closeIcon;
    public ImageView infoIcon;
    public ImageView infoNotFocusIcon;
    public View divider;
    public LinearLayout labelLayout;
    public GaltaNorViewUtils keyboardHelper;
    public View.OnFocusChangeListener focusListener;
    public LabelInfo labelInfo;

    public InputViewHolder(View view, GaltaNorViewUtils keyboardHelper) {
        super(view);
        editText = view.findViewById(R.id.et_input);
        hintText = view.findViewById(R.id.tv_input_hint);
        labelText = view.findViewById(R.id.tv_label);
        rightLabel = view.findViewById(R.id.tv_right_label);
        iconView = view.findViewById(R.id.iv_icon);
        closeIcon = view.findViewById(R.id.iv_close);
        infoIcon = view.findViewById(R.id.iv_info);
        infoNotFocusIcon = view.findViewById(R.id.iv_info_not_focus);
        divider = view.findViewById(R.id.divider_input);
        labelLayout = view.findViewById(R.id.layout_label);
        this.keyboardHelper = keyboardHelper;
        // Every listener holds this holder rather than copies of its fields, so values that
        // subclasses assign after this constructor are seen when events fire.
        this.view.setOnClickListener(new FocusClickListener(this));
        editText.setOnFocusChangeListener(new InputFocusChangeListener(this));
        editText.setOnTouchListener(new InputTouchListener(this));
        editText.addTextChangedListener(new InputTextWatcher(this));
        closeIcon.setOnClickListener(new ClearClickListener(this));
        rightLabel.setOnClickListener(new NullCheckClickListener(this));
        editText.init();
    }

    /**
     * The close icon is visible only when the field has text and focus; e.g. text without focus
     * hides it.
     */
    public static void refreshCloseIcon(InputViewHolder holder) {
        if (holder.editText.getText().length() == 0) {
            holder.closeIcon.setVisibility(View.GONE);
        } else if (holder.editText.hasFocus()) {
            holder.closeIcon.setVisibility(View.VISIBLE);
        } else {
            holder.closeIcon.setVisibility(View.GONE);
        }
    }

    /**
     * The label fades in only on entering the error state; repeated calls just replace the text.
     */
    public void showLabel(String s) {
        if (!hintShown) {
            showLabelAnimation();
        }

        hintShown = true;
        labelText.setText(s);
        labelText.setTextColor(ThemeColors.getHighlightColor());
        divider.setBackgroundColor(ThemeColors.getHighlightColor());
        iconView.setVisibility(View.GONE);
        iconView.setImageBitmap(null);
    }

    /**
     * Shows the label layout and fades the label and icon in over 400 ms, using one animation
     * instance for both views.
     */
    public final void showLabelAnimation() {
        Animation animation = new AlphaAnimation(0.0F, 1.0F);
        animation.setDuration(400L);
        labelLayout.setVisibility(View.VISIBLE);
        labelText.startAnimation(animation);
        iconView.startAnimation(animation);
    }

    public interface ClearCallback {
    }

    public interface MobileValidator {
    }

    public static class LabelInfo {
        public String label;
        public String hint;

        public LabelInfo(String label, String hint) {
            this.label = label;
            this.hint = hint;
        }
    }
}
