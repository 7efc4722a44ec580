// Stand-in for the pay SDK's built-in normal counter style: the app's own normal-style adapters and pages.
package com.android.ttcjpaysdk.integrated.counter.normal;

import android.content.Context;
import android.view.View;
import app.cashdesk.adapter.ConfirmAdapter;
import app.cashdesk.adapter.MethodAdapter;
import cashier.ui.confirm.ConfirmPage;
import cashier.ui.confirm.MoreCardPage;
import com.android.ttcjpaysdk.base.service.ICJPayIntegratedNormalService;

public class CJPayIntegratedNormalService implements ICJPayIntegratedNormalService {
    @Override
    public Object getConfirmAdapter(Context context) {
        return new ConfirmAdapter(context);
    }

    @Override
    public Object getConfirmWrapper(View view) {
        return new ConfirmPage(view);
    }

    @Override
    public Object getMethodAdapter(Context context) {
        return new MethodAdapter(context);
    }

    @Override
    public Object getMethodWrapper(View view) {
        return new MoreCardPage(view);
    }
}
