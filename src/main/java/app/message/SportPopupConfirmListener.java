/*
 * Confirm-button handler of the sports report popup. It dismisses the dialog, opens the popup's
 * button link through the URI service, and reports the click as view_now. It holds two DataBean
 * references: the one passed third supplies the link, the one passed fourth the popup type.
 */
package app.message;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.quasavex.api.IRunModeService;
import com.bytedance.quasavex.apilayer.router.IUriService;
import com.bytedance.quasavex.apilayer.stats.ITracker;
import com.quasavex.assistantphone.base.bean.v2.SportReportNewest;
import com.quasavex.assistantphone.widget.PicoSportAlertDialog;

import app.message.TrackerHolder;

public final class SportPopupConfirmListener implements View.OnClickListener {
    public final PicoSportAlertDialog dialog;
    public final Activity activity;
    public final SportReportNewest.DataBean dataBean;
    public final SportReportNewest.DataBean data;

    public SportPopupConfirmListener(PicoSportAlertDialog dialog, Activity activity, SportReportNewest.DataBean dataBean, SportReportNewest.DataBean data) {
        this.dialog = dialog;
        this.activity = activity;
        this.dataBean = dataBean;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        SportReportNewest.DataBean dataBean;
        Activity activity;
        SportReportNewest.DataBean data;
        AppCompatDialog appCompatDialog;
        appCompatDialog = this.dialog;
        activity = this.activity;
        dataBean = this.dataBean;
        data = this.data;
        appCompatDialog.dismiss();
        IUriService uriService = ServiceManager.getService(IUriService.class);
        // A null link is treated like an empty one, so both fall through to the default chosen
        // below.
        String buttonLink = dataBean.button_link;
        if (buttonLink == null) {
            buttonLink = "";
        }
        // Without a link, open the sports list page of the current run mode
        if (buttonLink.length() == 0) {
            // isRLS() picks between the two default addresses: true takes the first, false the
            // second.
            if (ServiceManager.getService(IRunModeService.class).isRLS()) {
                buttonLink = "https://h5.example/sports/list?entry=click_popup";
            } else {
                buttonLink = "https://staging.example/sports/list?entry=click_popup";
            }
        }
        // The held activity is the navigation context, and the dialog has already been dismissed
        // by this point.
        uriService.handleSchema(activity, buttonLink);
        String popupType = data.popup_type;
        Bundle bundle = new Bundle();
        bundle.putString("button_type", "view_now");
        // As with the close button, a null popup_type becomes an empty string so the key is always
        // present.
        bundle.putString("popup_type", popupType != null ? popupType : "");
        ITracker tracker = TrackerHolder.tracker;
        // Without a tracker the click goes unreported, though the navigation has already happened.
        if (tracker != null) {
            tracker.track("click_mobile_fit_transcript_popup", bundle);
        }
    }
}
