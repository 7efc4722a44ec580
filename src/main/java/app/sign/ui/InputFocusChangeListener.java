/*
 * Styles an input row when focus changes. When the field loses focus while empty, the hint comes
 * back and the label is hidden, and the divider turns gray. Gaining focus opens the keyboard,
 * swaps an empty field's hint for the label with a slide and fade, and runs the divider overlay.
 * The close icon is refreshed first, and the holder's extra focus listener, if any, runs last.
 */
package app.sign.ui;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.quasavex.assistantphone.R;

import app.anim.AnimationUtils2;

import java.util.Objects;

public class InputFocusChangeListener implements View.OnFocusChangeListener {
    public final InputViewHolder holder;

    public InputFocusChangeListener(InputViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        InputViewHolder.refreshCloseIcon(this.holder);
        Objects.requireNonNull(this.holder);
        if (!hasFocus) {
            if (this.holder.editText.getText().length() == 0) {
                this.holder.hintText.setVisibility(0);
                this.holder.labelLayout.setVisibility(4);
            }

            this.holder.divider.setBackgroundColor(this.holder.context.getResources().getColor(R.color.cj_pay_color_gray_232));
        } else {
            this.holder.keyboardHelper.showKeyboardFor(this.holder.context, this.holder.editText);
            InputViewHolder inputHolder = this.holder;
            if (inputHolder.editText.getText().length() == 0) {
                inputHolder.hintText.setVisibility(4);
                inputHolder.labelLayout.setVisibility(0);
                // Absolute offsets: the label slides up from one label-height below into place
                // while fading from 0 to 1, both over 250 ms.
                TranslateAnimation slideIn = new TranslateAnimation(0, 0.0F, 0, 0.0F, 0, (float) inputHolder.labelLayout.getHeight(), 0, 0.0F);
                AlphaAnimation fadeIn = new AlphaAnimation(0.0F, 1.0F);
                AnimationSet animationSet = new AnimationSet(true);
                animationSet.addAnimation(slideIn);
                animationSet.addAnimation(fadeIn);
                animationSet.setDuration(250L);
                inputHolder.labelLayout.startAnimation(animationSet);
            }

            AnimationUtils2.showOverlay(this.holder.divider);
        }

        // The mobile holder sets this to InputFocusListener, so its length check runs after the
        // styling above.
        if (this.holder.focusListener != null) {
            this.holder.focusListener.onFocusChange(view, hasFocus);
        }

    }
}
