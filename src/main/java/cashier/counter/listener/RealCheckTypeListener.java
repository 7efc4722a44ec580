/*
 * Copies each verification step number into the shared checkout data's user_info.real_check_type
 * as text. For example, step 2 is stored as "2". Nothing is written while checkout data or its
 * user info is null.
 */
package cashier.counter.listener;

import com.android.ttcjpaysdk.thirdparty.counter.activity.CJPayCheckoutCounterActivity;

import cashdesk.sdk.model.CheckoutData;
import app.verify.flow.VerifyManager;

public class RealCheckTypeListener implements VerifyManager.StepListener {

    public RealCheckTypeListener(CJPayCheckoutCounterActivity activity) {
    }

    @Override
    public void onStepChanged(int step) {
        CheckoutData checkoutData = CJPayCheckoutCounterActivity.checkoutData;
        if (checkoutData != null && checkoutData.user_info != null) {
            checkoutData.user_info.real_check_type = String.valueOf(step);
        }
    }
}
