/*
 * Shows the sport report popup for a report data bean on the main screen, skipping it when the
 * activity is finishing, destroyed or has no view binding. It builds a non-cancelable dialog with
 * close and show buttons. Each button gets a listener holding the dialog and the bean, and a
 * dismiss listener also holds the bean. After showing the dialog, it sends a show event with the
 * popup type through the shared TrackerHolder tracker.
 */
package app.assistant.ui;

import android.text.TextUtils;

import androidx.core.os.BundleKt;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.quasavex.apilayer.stats.ITracker;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.base.bean.v2.SportReportNewest;
import com.quasavex.assistantphone.ui.MainActivity;
import com.quasavex.assistantphone.widget.PicoSportAlertDialog;

import app.message.SportPopupCloseListener;
import app.message.SportPopupConfirmListener;
import app.message.SportPopupDismissListener;
import app.message.TrackerHolder;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SportReportDialogFunction implements Function1 {
    public final MainActivity activity;

    public SportReportDialogFunction(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        MainActivity mainActivity = this.activity;
        SportReportNewest.DataBean dataBean = (SportReportNewest.DataBean) obj;
        boolean z2 = false;
        // Any one of the three conditions sets the skip flag, so no dialog is attached to a window
        // that is closing or not set up.
        if (mainActivity.isFinishing() || mainActivity.getViewBinding() == null || mainActivity.isDestroyed()) {
            z2 = true;
        }
        if (!z2) {
            Logger.d("MainActivity", "showSportReportDialog() called with: dataBean = [" + dataBean + "]");
            TrackerHolder trackerHolder = TrackerHolder.INSTANCE;
            Intrinsics.checkNotNullParameter(mainActivity, "activity");
            Intrinsics.checkNotNullParameter(dataBean, "data");
            if (!mainActivity.isFinishing()) {
                PicoSportAlertDialog picoSportAlertDialog = new PicoSportAlertDialog(mainActivity);
                // Not cancelable, so back presses and outside taps do not dismiss it.
                picoSportAlertDialog.setCancelable(false);
                SportPopupCloseListener closeListener = new SportPopupCloseListener(picoSportAlertDialog, dataBean);
                picoSportAlertDialog.noButton.setText(R.string.sport_dialog_close);
                picoSportAlertDialog.noButton.setOnClickListener(closeListener);
                SportPopupConfirmListener confirmListener = new SportPopupConfirmListener(picoSportAlertDialog, mainActivity, dataBean, dataBean);
                picoSportAlertDialog.yesButton.setText(R.string.sport_dialog_show);
                picoSportAlertDialog.yesButton.setOnClickListener(confirmListener);
                picoSportAlertDialog.setOnDismissListener(new SportPopupDismissListener(dataBean));
                String str = dataBean.content;
                // A null or empty content falls back to the default sport_dialog string.
                if (!TextUtils.isEmpty(str)) {
                    picoSportAlertDialog.messageView.setText(str);
                } else {
                    picoSportAlertDialog.messageView.setText(R.string.sport_dialog);
                }
                String str2 = dataBean.icon;
                picoSportAlertDialog.sportImage.setImageURI(str2);
                // The shared enabled flag is set just before the dialog is shown.
                TrackerHolder.enabled = true;
                picoSportAlertDialog.show();
                ITracker iTracker = TrackerHolder.tracker;
                if (iTracker != null) {
                    Pair[] pairArr = new Pair[1];
                    String str3 = dataBean.popup_type;
                    // A null popup_type is sent as an empty string, so the event always carries
                    // the key.
                    if (str3 == null) {
                        str3 = "";
                    }
                    pairArr[0] = new Pair<>("popup_type", str3);
                    iTracker.track("show_mobile_fit_transcript_popup", BundleKt.bundleOf(pairArr));
                }
            }
        }
        // Returns null whether or not a dialog was shown.
        return null;
    }
}
