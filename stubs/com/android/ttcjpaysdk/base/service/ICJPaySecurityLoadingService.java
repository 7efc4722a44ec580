// Stand-in for the pay SDK's security-loading service interface: preloads its loading views.
package com.android.ttcjpaysdk.base.service;

import android.content.Context;

public interface ICJPaySecurityLoadingService {
    void preLoad(Context context);

    /** Whether the pay pages show the "secure keyboard" line. */
    boolean getIsShowKeyboardSecurityTip();
}
