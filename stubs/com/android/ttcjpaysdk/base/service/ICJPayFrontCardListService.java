// Stand-in for the pay SDK's front card-list service.
package com.android.ttcjpaysdk.base.service;

import android.content.Context;

public interface ICJPayFrontCardListService {
    ICJPayFrontCardListCallBack getFrontCardCallBack();

    void startGaltaNorFrontCardListMethodActivity(Context context, Object... args);

    void release();
}
