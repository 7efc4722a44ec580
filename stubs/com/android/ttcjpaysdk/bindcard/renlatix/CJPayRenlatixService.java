// Stand-in for the pay SDK's quick-bind service: keeps the host's bind-card context for the quick-bind pages it opens.
package com.android.ttcjpaysdk.bindcard.renlatix;

import app.pay.bindcard.ui.RenlatixContext;
import com.android.ttcjpaysdk.base.service.ICJPayRenlatixService;

public class CJPayRenlatixService implements ICJPayRenlatixService {
    @Override
    public void doRenlaTixCard(IRenlatixContextDepend depend) {
        RenlatixContext.renlatixDepend = depend;
    }
}
