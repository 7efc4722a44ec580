/*
 * Reacts to focus changes on a view of the card-bin activity, reading the input held in
 * activity.y. On losing focus it calls r2 when that input is empty, and when o0 is set with n0
 * visible it calls r2 again and may call A2. On gaining focus it calls P on the bank list
 * fragment, shows the hint and calls J2 while n0 is hidden, calls r2 when C is shorter than 6, and
 * posts a KeyboardLayoutAdjuster to the current thread's Looper.
 */
package app.bindcard.listener;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorCardBinActivity;
import com.android.ttcjpaysdk.bindcard.base.ui.BankCardListFragment;

public class CardBinFocusListener implements View.OnFocusChangeListener {
    public final GaltaNorCardBinActivity activity;

    public CardBinFocusListener(GaltaNorCardBinActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        boolean z = false;
        if (!hasFocus) {
            // Both activity.y and its view must be non-null before the input text is read.
            if (this.activity.y != null && this.activity.y.view != null) {
                if (TextUtils.isEmpty(this.activity.y.inputEdit.getText())) {
                    GaltaNorCardBinActivity.r2(this.activity);
                }
            }
            if (this.activity.o0 && this.activity.n0.getVisibility() == View.VISIBLE) {
                GaltaNorCardBinActivity.r2(this.activity);
                BankCardListFragment bankCardListFragment = this.activity.O;
                if (bankCardListFragment != null) {
                    // z is true only when the fragment's d0 equals 3; then A2 is skipped even for
                    // an empty input.
                    if (bankCardListFragment.d0 == 3) {
                        z = true;
                    }
                    if (!z) {
                        if (TextUtils.isEmpty(this.activity.y.inputEdit.getText())) {
                            this.activity.A2();
                        }
                    }
                }
            }
        } else {
            BankCardListFragment bankCardListFragment2 = this.activity.O;
            if (bankCardListFragment2 != null) {
                bankCardListFragment2.P();
            }
            View relativeLayout = this.activity.n0;
            // A null n0 skips showing the hint and J2.
            if (relativeLayout != null && relativeLayout.getVisibility() != View.VISIBLE) {
                this.activity.y.hintView.setVisibility(View.VISIBLE);
                this.activity.J2();
            }
            // For example, a C of 5 characters calls r2, while 6 or more leaves it alone.
            if (this.activity.C.length() < 6) {
                GaltaNorCardBinActivity.r2(this.activity);
            }
            // Posting through a new Handler runs the adjuster on a later pass of the Looper, after
            // this focus change has been handled.
            new Handler().post(new KeyboardLayoutAdjuster(activity, this.activity.t, true));
        }
    }
}
