/*
 * Watches the four-elements phone field. The first edit that adds text without replacing any logs
 * the start of mobile input once, guarded by flag e0. Each change resets hasFilledPhone, shows or
 * hides the quick-fill view by mask prefix, and refreshes the submit button while no phone error
 * is set.
 */
package app.bindcard.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorFourElementsSafeActivity;

// 手机号输入框变化监听
public class MobileTextWatcher implements TextWatcher {
    private final GaltaNorFourElementsSafeActivity activity;

    public MobileTextWatcher(GaltaNorFourElementsSafeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // i1 is the count of replaced characters, so deletions and replacements never trigger the
        // start log.
        if (charSequence == null || charSequence.length() <= 0 || i1 != 0 || activity.e0) {
            return;
        }
        activity.e0 = true;
        activity.getLogger().logInputStart("mobile");
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Any edit clears hasFilledPhone on the quick-fill view before the prefix check.
        activity.quickFillPhoneView.hasFilledPhone = false;
        if (activity.quickFillPhoneView.matchesMaskPrefix(editable.toString())) {
            activity.quickFillPhoneView.showIfNeeded();
        } else {
            activity.quickFillPhoneView.hide();
        }
        // While a phone error is set, the submit button keeps its previous state.
        if (!activity.hasPhoneError()) {
            activity.updateSubmitButton();
        }
    }
}
