// Stand-in for the pay SDK's integrated-counter style service: hands out the confirm and method lists of a counter style.
package com.android.ttcjpaysdk.base.service;

import android.content.Context;
import android.view.View;

public interface ICJPayIntegratedStyleService {
    Object getConfirmAdapter(Context context);

    Object getConfirmWrapper(View view);

    Object getMethodAdapter(Context context);

    Object getMethodWrapper(View view);
}
