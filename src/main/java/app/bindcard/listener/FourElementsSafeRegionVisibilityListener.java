/*
 * Shows the ID info icon only while the ID field's clear icon is hidden, and hides it while the
 * clear icon is shown. This applies only to the Hong Kong/Macau, Taiwan and passport ID types; for
 * other types the info icon is left as it is.
 */
package app.bindcard.listener;

import android.view.View;

import app.cashier.model.GaltaNorIdType;

import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorFourElementsSafeActivity;
import com.android.ttcjpaysdk.bindcard.base.view.GaltaNorEditText;

/**
 * 安全环境下四要素认证页证件输入框清除图标状态监听器
 */
public class FourElementsSafeRegionVisibilityListener implements GaltaNorEditText.ClearIconStatusListener {

    private final GaltaNorFourElementsSafeActivity activity;

    public FourElementsSafeRegionVisibilityListener(GaltaNorFourElementsSafeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClearIconStatusChanged(boolean isShonw) {
        // For any other ID type the callback has no effect.
        if (activity.idType == GaltaNorIdType.HK_MACAU ||
                activity.idType == GaltaNorIdType.TAIWAN ||
                activity.idType == GaltaNorIdType.PASSPORT) {
            if (isShonw) {
                activity.idInfoIcon.setVisibility(View.GONE);
            } else {
                activity.idInfoIcon.setVisibility(View.VISIBLE);
            }
        }
    }
}
