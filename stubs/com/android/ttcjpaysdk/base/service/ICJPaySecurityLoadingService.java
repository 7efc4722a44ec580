// Stand-in for the pay SDK's security-loading service interface: preloads its loading views and shows its loading panel.
package com.android.ttcjpaysdk.base.service;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public interface ICJPaySecurityLoadingService {
    void preLoad(Context context);

    /** Whether the pay pages show the "secure keyboard" line. */
    boolean getIsShowKeyboardSecurityTip();

    boolean getIsShowSecurityLoading();

    String getSecurityLoadingInfo();

    boolean isPanelLoadingShowing();

    void showPanelLoading(Activity activity, String info, String scene, View anchor, int marginTop);

    void hidePanelLoading(boolean immediately);
}
