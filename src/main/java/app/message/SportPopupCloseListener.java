/*
 * Close-button handler of the sports report popup. It dismisses the dialog, then reports a
 * click_mobile_fit_transcript_popup event with button_type close and the popup's type.
 */
package app.message;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.bytedance.quasavex.apilayer.stats.ITracker;
import com.quasavex.assistantphone.base.bean.v2.SportReportNewest;
import com.quasavex.assistantphone.widget.PicoSportAlertDialog;

public final class SportPopupCloseListener implements View.OnClickListener {
    public final PicoSportAlertDialog dialog;
    public final SportReportNewest.DataBean data;

    public SportPopupCloseListener(PicoSportAlertDialog dialog, SportReportNewest.DataBean dataBean) {
        this.dialog = dialog;
        this.data = dataBean;
    }

    @Override
    public final void onClick(View view) {
        AppCompatDialog appCompatDialog;
        SportReportNewest.DataBean dataBean;
        appCompatDialog = this.dialog;
        dataBean = this.data;
        appCompatDialog.dismiss();
        String popupType = dataBean.popup_type;
        Bundle bundle = new Bundle();
        bundle.putString("button_type", "close");
        // A null popup_type is sent as an empty string, so the bundle always carries the key.
        bundle.putString("popup_type", popupType == null ? "" : popupType);
        // TrackerHolder.tracker may be unset. In that case the click is not reported, but the
        // dialog has still been dismissed.
        ITracker tracker = TrackerHolder.tracker;
        if (tracker != null) {
            tracker.track("click_mobile_fit_transcript_popup", bundle);
        }
    }
}
