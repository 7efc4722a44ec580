/*
 * Switches a LabelEditText between its idle and editing looks whenever its input gains or loses
 * focus. On every change it first refreshes the widget's state through LabelEditText.refreshState.
 * It then sets the label, hint label, clear button and divider, and last passes the event on to
 * the widget's own focusChangeListener. Losing focus with empty text brings back one label and
 * hides the clear button. Gaining focus hides both labels, shows the clear button and the
 * keyboard, and may animate the button and overlay the divider.
 */
package app.galtanor.edittext;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.android.ttcjpaysdk.bindcard.base.view.LabelEditText;
import com.quasavex.assistantphone.R;

import app.anim.AnimationUtils2;
import galtanor.log.GaltaNorLogger;

public class LabelFocusChangeListener implements View.OnFocusChangeListener {
    public final LabelEditText editText;

    public LabelFocusChangeListener(LabelEditText editText_) {
        this.editText = editText_;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        GaltaNorLogger.logDebug("bindcard", hasFocus ? " is foucus" : "no focus");

        LabelEditText.refreshState(editText);

        if (!hasFocus) {
            // Labels come back only when the field is empty; if it holds text, the labels and
            // clear button are left as they were.
            if (editText.input.getText().length() == 0) {

                // showHintLabel picks which one of the two labels becomes visible; the other one
                // is not touched here.
                if (editText.showHintLabel) {
                    editText.hintLabelView.setVisibility(View.VISIBLE);
                } else {
                    editText.labelView.setVisibility(View.VISIBLE);
                }

                editText.clearButton.setVisibility(View.INVISIBLE);
            }
            // The divider returns to gray on every loss of focus, whether the field is empty or
            // not.
            editText.divider.setBackgroundColor(editText.getContext().getResources().getColor(R.color.cj_pay_color_gray_232));
        } else {
            editText.labelView.setVisibility(View.INVISIBLE);
            editText.hintLabelView.setVisibility(View.INVISIBLE);

            editText.clearButton.setVisibility(View.VISIBLE);

            editText.showKeyboard();

            // Labels and clear button were already set above, so for empty text this branch mainly
            // adds the optional entrance animation.
            if (editText.input.getText().length() == 0) {
                editText.labelView.setVisibility(View.INVISIBLE);
                editText.hintLabelView.setVisibility(View.INVISIBLE);

                if (editText.animateClearButton) {
                    editText.clearButton.setVisibility(View.VISIBLE);
                    // slide up from its own height while fading in
                    TranslateAnimation translateAnimation =
                            new TranslateAnimation(Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, 0.0F,
                                    Animation.ABSOLUTE, editText.clearButton.getHeight(), Animation.ABSOLUTE, 0.0F);
                    AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);

                    // Passing true makes both animations share one interpolator, and setDuration
                    // on the set applies 250 ms to both. For a 40 px tall button, it rises from 40
                    // px below its place to 0 while alpha goes from 0 to 1.
                    AnimationSet animationSet = new AnimationSet(true);
                    animationSet.addAnimation(translateAnimation);
                    animationSet.addAnimation(alphaAnimation);
                    animationSet.setDuration(250L);
                    editText.clearButton.startAnimation(animationSet);
                } else {
                    editText.clearButton.setVisibility(View.VISIBLE);
                }
            }

            if (editText.showDividerOverlay) {
                AnimationUtils2.showOverlay(editText.divider);
            }
        }

        // The outside listener runs last, after the view has been updated for the new focus state.
        if (editText.focusChangeListener != null) {
            editText.focusChangeListener.onFocusChange(v, hasFocus);
        }
    }
}
