package com.android.ttcjpaysdk.thirdparty.front.cardlist;

import android.content.Context;
import android.content.Intent;

import com.android.ttcjpaysdk.base.service.ICJPayFrontCardListCallBack;
import com.android.ttcjpaysdk.base.service.ICJPayFrontCardListService;
import com.android.ttcjpaysdk.thirdparty.front.cardlist.activity.CJPayFrontCardListMethodActivity;

/**
 * The pay SDK's front card list service: opens the card list page and keeps the host's callback
 * the page hands the picked card to.
 * Arguments as the hosts pass them: (context, show type, scene, amount, chosen card id, ..., callback,
 * process info, pay type info, host info).
 */
public class CJPayFrontCardListService implements ICJPayFrontCardListService {
    private ICJPayFrontCardListCallBack callBack;

    @Override
    public ICJPayFrontCardListCallBack getFrontCardCallBack() {
        return callBack;
    }

    @Override
    public void startGaltaNorFrontCardListMethodActivity(Context context, Object... args) {
        callBack = (ICJPayFrontCardListCallBack) args[6];
        Intent intent = new Intent(context, CJPayFrontCardListMethodActivity.class);
        intent.putExtra(CJPayFrontCardListMethodActivity.EXTRA_SCENE, (Integer) args[1]);
        intent.putExtra(CJPayFrontCardListMethodActivity.EXTRA_CARD_ID, (String) args[3]);
        intent.putExtra(CJPayFrontCardListMethodActivity.EXTRA_PAY_TYPE_INFO, String.valueOf(args[8]));
        context.startActivity(intent);
    }

    @Override
    public void release() {
        callBack = null;
    }
}
