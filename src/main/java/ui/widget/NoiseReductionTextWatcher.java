/*
 * Records text lengths on the PwdEditTextNoiseReduction around each edit. The length before the
 * change goes to u, and w is set to the negation of v. The length after the change goes to t. When
 * t equals r and a is set, a.onComplete receives the whole text.
 */
package ui.widget;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;

import com.android.ttcjpaysdk.thirdparty.view.PwdEditTextNoiseReduction;

public class NoiseReductionTextWatcher implements TextWatcher {

    public final PwdEditTextNoiseReduction noiseReduction;

    public NoiseReductionTextWatcher(PwdEditTextNoiseReduction noiseReduction) {
        this.noiseReduction = noiseReduction;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
        noiseReduction.u = charSequence.toString().length();
        noiseReduction.w = !noiseReduction.v;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        noiseReduction.t = charSequence.toString().length();

        // Fires on every change that leaves the length equal to r, so deleting and retyping the
        // last character calls onComplete again.
        if (noiseReduction.t == noiseReduction.r && noiseReduction.a != null) {
            noiseReduction.a.onComplete(charSequence.toString());
        }

        if (noiseReduction.t > noiseReduction.u) {
            // Only growth schedules this task; 100 ms later it sets w to true and redraws, unless
            // the view has no context or its activity is finishing.
            noiseReduction.postDelayed(new Runnable() {
                public void run() {
                    if (noiseReduction.getContext() == null) {
                        return;
                    }
                    if (noiseReduction.getContext() instanceof Activity && ((Activity) noiseReduction.getContext()).isFinishing()) {
                        return;
                    }
                    noiseReduction.w = true;
                    noiseReduction.postInvalidate();
                }
            }, 100L);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
