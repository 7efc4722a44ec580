/*
 * Reacts to each cast state published to the mirroring screen by switching which of three layouts
 * is visible, restyling the action button and reporting analytics. The state's ordinal plus one
 * picks the branch: 1 shows the pre-connect layout and tears down any running cast, 2 shows the
 * connecting layout, and 3 shows the connected layout. A null state is only logged, and higher
 * values change nothing on screen. In each case the new state is stored on the fragment last.
 */
package mirror.casting.listener;

import android.os.Handler;
import android.os.SystemClock;

import androidx.lifecycle.Observer;

import app.bridge.tracking.EventReporter;
import mirror.casting.helper.CastState;
import mirror.casting.helper.TelnoToHelper;
import telnoto.permission.PermissionType;
import mirror.casting.tracking.CastTracking;
import app.core.notify.NotifyUtil;
import app.media.util.PermissionUtils;

import com.bytedance.android.standard.tools.logging.Logger;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.connect.features.telnoto.fragment.TelnoToFragment;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class MirrorStateObserver implements Observer {
    public final TelnoToFragment fragment;

    public MirrorStateObserver(TelnoToFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object it) {
        TelnoToFragment fragment = this.fragment;
        // The cast throws ClassCastException if the observed data emits anything other than a
        // CastState.
        CastState state = (CastState) it;
        PermissionType notification = PermissionType.NOTIFICATION;
        Logger.i("TelnoToFragment", "viewmodel.sharedData.observe: " + state);
        // The ordinal is shifted by one so that -1 can stand for a null state; for example,
        // ordinal 2 gives 3, the connected branch.
        int mapped;
        if (state == null) {
            mapped = -1;
        } else {
            // Kotlin when-mapping of the cast state
            mapped = state.ordinal() + 1;
        }
        if (mapped != -1) {
            if (mapped != 1) {
                String off = "off";
                if (mapped != 2) {
                    if (mapped == 3) {
                        // The connection moment is taken from the uptime clock, so wall-clock
                        // changes don't move it.
                        CastTracking.castStartTime = SystemClock.uptimeMillis();
                        String notificationState = PermissionUtils.helper.hasAllPermissions(notification.getRawPermission()) ? "on" : "off";
                        TelnoToHelper helper = TelnoToHelper.INSTANCE;
                        String accessibilityState = helper.isAccessibilityEnabled() ? "on" : off;
                        String deviceSn = helper.getDeviceSn();
                        String deviceModel = helper.getDeviceModel();
                        String taskId = TelnoToHelper.taskId;
                        // Reports the mirroring start with both permission states, the device
                        // serial number and model, and the current task id.
                        EventReporter.INSTANCE.report("start_mirror_screen",
                                MapsKt.mapOf(new Pair<>("system_notification_permission", notificationState),
                                new Pair<>("ancillary_service_permission", accessibilityState), new Pair<>("device_sn", deviceSn),
                                new Pair<>("device_model", deviceModel), new Pair<>("task_id", taskId)));
                        // Visibility 8 is View.GONE and 0 is View.VISIBLE, so only the connected
                        // layout stays shown and the button becomes a stop button.
                        fragment.mBinding.layoutPreconnect.setVisibility(8);
                        fragment.mBinding.layoutConnecting.setVisibility(8);
                        fragment.mBinding.layoutConnected.setVisibility(0);
                        fragment.mBinding.actionButton.setBackgroundResource(R.drawable.btn_bg_stop_selector_radius_8dp);
                        fragment.mBinding.actionButton.setText(fragment.getString(R.string.paio_mirror_cast_connected_btn_stop));
                        fragment.mBinding.actionButton.setTextColor(fragment.getResources().getColor(R.color.color_pico_red_6));
                        // Once connected, a shown notification is cancelled and reset. If no id is
                        // stored, nothing is cancelled and the shown flag is left as it was.
                        if (TelnoToHelper.notificationShown) {
                            Number notificationId = TelnoToHelper.notificationId;
                            if (notificationId != null) {
                                int id = notificationId.intValue();
                                NotifyUtil.INSTANCE.cancelNotification(id);
                                helper.resetNotification();
                            }
                        }
                    }
                } else {
                    // Report the waiting event only when entering the waiting state
                    if (fragment.getCastState() != CastState.WAIT_FOR_CAST) {
                        // The waiting start time uses the same uptime clock as the cast start time
                        // above.
                        CastTracking.waitStartTime = SystemClock.uptimeMillis();
                        String notificationState = PermissionUtils.helper.hasAllPermissions(notification.getRawPermission()) ? "on" : "off";
                        String accessibilityState = TelnoToHelper.INSTANCE.isAccessibilityEnabled() ? "on" : off;
                        EventReporter.INSTANCE.report("phone_wait_connect",
                                MapsKt.mapOf(new Pair<>("system_notification_permission", notificationState),
                                new Pair<>("ancillary_service_permission", accessibilityState)));
                    }
                    // The connecting layout is shown alone and the action button becomes a cancel
                    // button; this restyle runs on every waiting update, not only the first one.
                    fragment.mBinding.layoutPreconnect.setVisibility(8);
                    fragment.mBinding.layoutConnecting.setVisibility(0);
                    fragment.mBinding.layoutConnected.setVisibility(8);
                    fragment.mBinding.actionButton.setBackgroundResource(R.drawable.btn_bg_cancel_selector_radius_8dp);
                    fragment.mBinding.actionButton.setText(fragment.getString(R.string.paio_mirror_cast_connecting_btn_cancel));
                    fragment.mBinding.actionButton.setTextColor(fragment.getResources().getColor(R.color.color_pico_text_2));
                }
            } else {
                // The first enum state shows the pre-connect layout with a start button.
                fragment.mBinding.layoutPreconnect.setVisibility(0);
                fragment.mBinding.layoutConnecting.setVisibility(8);
                fragment.mBinding.layoutConnected.setVisibility(8);
                fragment.mBinding.actionButton.setBackgroundResource(R.drawable.btn_bg_yes_selector_radius_8dp);
                fragment.mBinding.actionButton.setText(fragment.getString(R.string.paio_mirror_cast_preconnect_btn_start));
                // -1 is the ARGB colour int 0xFFFFFFFF, which is opaque white.
                fragment.mBinding.actionButton.setTextColor(-1);
                TelnoToHelper helper = TelnoToHelper.INSTANCE;
                // Casting is cleared, and both the tick and timeout callbacks are removed from the
                // shared handler so neither fires later. The elapsed seconds reset to 0, which
                // TimerTextObserver shows as 00:00:00, and then the cast is stopped.
                helper.setCasting(false);
                Handler handler = TelnoToHelper.handler;
                handler.removeCallbacks(TelnoToHelper.tickRunnable);
                TelnoToHelper.castSeconds.setValue(0);
                handler.removeCallbacks(TelnoToHelper.timeoutRunnable);
                helper.stopCast();
            }
        } else {
            // A null state still falls through to setCastState below, so the stored state becomes
            // null.
            Logger.e("TelnoToFragment", "sharedData is null");
        }
        // Storing the state last lets the waiting branch compare against the previous state; if
        // this ran earlier, that comparison would see the new state instead.
        fragment.setCastState(state);
    }
}
