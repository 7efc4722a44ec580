/*
 * Behaves the same as BankCardResultCallback: the result string is ignored, and resultHandler,
 * which must be non-null, handles the result.
 */
package app.pay.ui;

import com.android.ttcjpaysdk.base.service.ICJPayServiceCallBack;
import com.android.ttcjpaysdk.bindcard.base.ui.BankCardListFragment;

public class BankCardServiceCallback implements ICJPayServiceCallBack {
    public final BankCardListFragment fragment;

    public BankCardServiceCallback(BankCardListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(String s) {
        fragment.resultHandler.handleResult();
    }
}
