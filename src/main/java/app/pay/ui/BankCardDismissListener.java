/*
 * On click, dismisses the fragment's dialog. fragment.dialog is read at click time and must be
 * non-null then.
 */
package app.pay.ui;

import android.view.View;

import com.android.ttcjpaysdk.bindcard.base.ui.BankCardListFragment;

public class BankCardDismissListener implements View.OnClickListener {
    public final BankCardListFragment fragment;

    public BankCardDismissListener(BankCardListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dialog.dismiss();
    }
}
