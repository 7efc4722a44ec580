// Stand-in for the pay SDK's bind-card service: starts binding a card, with where it was started from.
package com.android.ttcjpaysdk.base.service;

import android.app.Activity;
import com.android.ttcjpaysdk.base.service.bean.NormalBindCardBean;

public interface ICJPayNormalBindCardService {
    void startBindCardProcess(Activity activity, BindCardType type, NormalBindCardBean bean, INormalBindCardCallback callback);

    INormalBindCardCallback getNormalBindCardCallback();

    enum BindCardType {
        TYPE_BALANCE, TYPE_MY_BANK_CARD, TYPE_FRONT, TYPE_COUNTER, TYPE_INDEPENDENT;

        /** The name the flow's timing and log events carry. */
        public String getString() {
            return name();
        }
    }

    enum SourceType {
        Charge(1), WithDraw(2), FrontPay(3), MyBindCard(4), MyBindCardTwo(5);

        public final int mType;

        SourceType(int type) {
            this.mType = type;
        }

        public int getMType() {
            return mType;
        }
    }
}
