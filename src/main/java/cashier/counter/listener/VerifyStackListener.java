/*
 * Supplies page-height behaviour to the verify stack. It reports a fixed height of 470 for unknown
 * fragments and passes height-animation requests, with the same arguments, straight to the
 * activity's setPageHeight.
 */
package cashier.counter.listener;

import com.android.ttcjpaysdk.base.service.ICJPayVerifyStackStateCallback;
import com.android.ttcjpaysdk.thirdparty.counter.activity.CJPayCheckoutCounterActivity;

public class VerifyStackListener  implements ICJPayVerifyStackStateCallback {

    public final CJPayCheckoutCounterActivity activity;

    public VerifyStackListener(CJPayCheckoutCounterActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getUnknownFragmentHeight() {
        return 470;
    }

    @Override
    public void performPageHeightAnimation(int i, final boolean b, final boolean b1, final boolean b2) {
        activity.setPageHeight(i, b, b1, b2);
    }
}
