// Stand-in for the pay SDK's union-pay bind-card service.
package com.android.ttcjpaysdk.base.service;

import android.app.Activity;

public interface IUnionPayBindCardService {
    void createUnionPaySignOrder(Activity activity, boolean authorizeClicked, boolean needShowAuth, Object params, Object voucher, ICJPayServiceCallBack callBack);

    void startUnionPayBindCard(Object... args);
}
