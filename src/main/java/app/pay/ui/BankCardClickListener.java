/*
 * Click handler built on ClickDebouncer that forwards the click to the fragment's clickCallback.
 */
package app.pay.ui;

import android.view.View;

import app.anim.ClickDebouncer;

import com.android.ttcjpaysdk.bindcard.base.ui.BankCardListFragment;

public class BankCardClickListener extends ClickDebouncer {
    public final BankCardListFragment fragment;

    public BankCardClickListener(BankCardListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void doClick(View v) {
        // The callback is read at click time, so one assigned after construction is still used. A
        // null callback makes the click do nothing.
        BankCardListFragment.ClickCallback callback = fragment.clickCallback;
        if(callback != null) {
            callback.onButtonClicked();
        }
    }
}
