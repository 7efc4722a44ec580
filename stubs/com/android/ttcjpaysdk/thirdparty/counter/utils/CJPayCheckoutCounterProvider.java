// Stand-in for the pay SDK's checkout counter provider: holds the completion callback the host gave the counter, and the
// counter callback (CompleteCallbackImpl) the result page reaches it through.
package com.android.ttcjpaysdk.thirdparty.counter.utils;

import com.android.ttcjpaysdk.base.service.ICJPayCounterService;

import app.counter.api.CounterCallback;

public class CJPayCheckoutCounterProvider {
    /** The host's completion callback (guides, the fast-pay "more" page). */
    public ICJPayCounterService.ICJPayCompleteCallBack completeCallBack;

    /** The counter callback handed to the result page; it leads back to this provider. */
    public static class CompleteCallbackImpl implements CounterCallback {
        public final CJPayCheckoutCounterProvider provider;

        public CompleteCallbackImpl(CJPayCheckoutCounterProvider provider) {
            this.provider = provider;
        }
    }
}
