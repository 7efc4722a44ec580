/*
 * Handles the bound-device response for the screen-cast screen. It reads and clears the activity's
 * two one-shot flags, forceHidden and shouldShowEmpty, then tells the presenter the outcome, swaps
 * the converted devices into the adapter and sends a device-status report. The flags are cleared
 * on every response, even when the activity is already destroyed, so each setting of a flag
 * affects only the next response.
 */
package app.connect;

import com.bytedance.android.standard.tools.logging.Logger;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quasavex.assistantphone.connect.activity.ScreenCastActivity;

import app.connect.device.BooleanResultCallback;
import app.rtc.cast.CastDevice;
import app.connect.device.DeviceManager;
import app.alog.report.ScreencastDeviceReporter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class BindDevicesCallback implements DeviceManager.ResultListener {

    public final ScreenCastActivity activity;

    public BindDevicesCallback(ScreenCastActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean z, List list) {
        ScreenCastActivity screenCastActivity = this.activity;
        // Both flags are captured before they are cleared so the report branch below still knows
        // what triggered this load; forceHidden wins when both were set.
        boolean z2 = screenCastActivity.forceHidden;
        boolean z3 = screenCastActivity.shouldShowEmpty;
        screenCastActivity.shouldShowEmpty = false;
        screenCastActivity.forceHidden = false;
        // Once the activity is destroyed, the presenter is still told false whatever z says, and
        // no adapter, empty-state or report work happens.
        if (screenCastActivity.isDestroyed()) {
            Logger.d(ScreenCastActivity.TAG, "requestBindDevices.onResponse: detached");
            BooleanResultCallback booleanResultCallback = screenCastActivity.presenter;
            if (booleanResultCallback != null) {
                booleanResultCallback.onResult(false);
                return;
            }
            return;
        }
        // A null list skips everything, the presenter callback included, even though the flags
        // were already cleared above.
        if (list != null) {
            String str = ScreenCastActivity.TAG;
            String format = String.format(Locale.getDefault(), "requestBindDevices.onResponse: success(%b), first(%b), size(%d)", Boolean.valueOf(z), Boolean.valueOf(screenCastActivity.isFirstLoad), Integer.valueOf(list.size()));
            Logger.d(str, format);
            BooleanResultCallback booleanResultCallback2 = screenCastActivity.presenter;
            if (booleanResultCallback2 != null) {
                booleanResultCallback2.onResult(z);
            }
            // isFirstLoad is logged before this reset, so only the first non-null response logs
            // first(true), whether it succeeded or not.
            screenCastActivity.isFirstLoad = false;
            if (z) {
                // The casts below need toCastItems to return an ArrayList; another List type would
                // throw ClassCastException.
                List<CastDevice> castItems = screenCastActivity.toCastItems(list);
                // An empty converted list from a non-empty response leaves the adapter and empty
                // state untouched; the report below still runs.
                if (list.isEmpty() || !((ArrayList) castItems).isEmpty()) {
                    BaseQuickAdapter baseQuickAdapter = screenCastActivity.deviceAdapter;
                    if (baseQuickAdapter != null) {
                        baseQuickAdapter.replaceData(castItems);
                    }
                    screenCastActivity.updateEmptyState(!((ArrayList) castItems).isEmpty());
                }
                // Reports run only on success and only when a captured flag was set, so an
                // ordinary load reports nothing.
                if (z2) {
                    ScreencastDeviceReporter.reportDeviceStatus("refresh", castItems);
                } else if (z3) {
                    ScreencastDeviceReporter.reportDeviceStatus("30s", castItems);
                }
            }
        }
    }
}
