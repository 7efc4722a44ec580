/*
 * Responds to the clear icon of a GaltaNorEditText being shown or hidden on the four-elements
 * page. It sets the visibility of nameOcrScan or nameInfoIcon according to the activity's idType.
 */
package app.bindcard.listener;

import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorFourElementsSafeActivity;
import com.android.ttcjpaysdk.bindcard.base.view.GaltaNorEditText;

import app.cashier.model.GaltaNorIdType;
import app.settings.SettingsManager2;

public class SafeFieldVisibilityListener implements GaltaNorEditText.ClearIconStatusListener {
    private final GaltaNorFourElementsSafeActivity activity;

    public SafeFieldVisibilityListener(GaltaNorFourElementsSafeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClearIconStatusChanged(boolean shown) {
        // For MAINLAND ids, nameOcrScan is hidden while the clear icon shows. Otherwise it shows
        // only when the bind-card UI config's show_id_ocr flag is on; for example, shown=false
        // with the flag off keeps it hidden.
        if(activity.idType == GaltaNorIdType.MAINLAND) {
            if (shown) {
                activity.nameOcrScan.setVisibility(8);
            } else if (SettingsManager2.getInstance().getBindCardUiConfig().getShow_id_ocr()) {
                activity.nameOcrScan.setVisibility(0);
            } else {
                activity.nameOcrScan.setVisibility(8);
            }

        }
        // For HK_MACAU and TAIWAN, nameInfoIcon simply toggles opposite to shown. Other ID types leave both
        // views unchanged.
        if(activity.idType == GaltaNorIdType.HK_MACAU || activity.idType == GaltaNorIdType.TAIWAN) {
            if (shown) {
                activity.nameInfoIcon.setVisibility(8);
            } else {
                activity.nameInfoIcon.setVisibility(0);
            }
        }
    }
}
