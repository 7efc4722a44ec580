/*
 * Ignores the result string and calls the fragment's resultHandler.handleResult(). resultHandler
 * must be non-null when onResult runs.
 */
package app.pay.ui;

import com.android.ttcjpaysdk.base.service.ICJPayServiceCallBack;
import com.android.ttcjpaysdk.bindcard.base.ui.BankCardListFragment;

public class BankCardResultCallback implements ICJPayServiceCallBack {
    public final BankCardListFragment fragment;

    public BankCardResultCallback(BankCardListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(String s) {
        fragment.resultHandler.handleResult();
    }
}
