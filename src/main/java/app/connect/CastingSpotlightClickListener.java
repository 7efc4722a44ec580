/*
 * Handles a tap on the spotlight control in the RTC room, and the selected state of the binding's
 * timeText view decides what the tap does. When that view is not selected, the tap either shows a
 * direction guide dialog and reports it, or enters spotlight mode directly, depending on a stored
 * first-use flag. When it is selected, the tap turns the remote guide off, makes the audio, mic
 * and aspect-ratio controls visible again, shows a toast and reports the switch. Every tap first
 * calls scheduleControlsHide(true) on the activity.
 */
package app.connect;

import android.view.View;

import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.connect.activity.RTCRoomActivity;
import com.quasavex.assistantphone.connect.databinding.ConnectActivityRoomBinding;
import com.quasavex.assistantphone.pages.screencast.widget.CastGuideDirectionDialog;

import app.alog.report.ScreencastTracker;
import app.common.KeyValueStore;
import screencast.report.event.EventTracker;

public final class CastingSpotlightClickListener implements View.OnClickListener {
    public final RTCRoomActivity activity;
    public final ConnectActivityRoomBinding viewBinding;

    public CastingSpotlightClickListener(RTCRoomActivity rTCRoomActivity, ConnectActivityRoomBinding connectActivityRoomBinding) {
        this.activity = rTCRoomActivity;
        this.viewBinding = connectActivityRoomBinding;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        RTCRoomActivity rTCRoomActivity = this.activity;
        ConnectActivityRoomBinding connectActivityRoomBinding = this.viewBinding;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(rTCRoomActivity, "");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(connectActivityRoomBinding, "$viewBinding");
        // This runs before any branch, so the control-hide scheduling happens on every tap, even
        // when nothing else does.
        rTCRoomActivity.scheduleControlsHide(true);
        // Unselected timeText is treated as spotlight off, so this tap turns it on; the selected
        // branch below shows the spotlight-off toast.
        if (!connectActivityRoomBinding.timeText.isSelected()) {
            // the direction guide is shown only on first use
            if (KeyValueStore.open("casting_page_sp").prefs.getBoolean("is_first_use_direction_guide", true)) {
                CastGuideDirectionDialog castGuideDirectionDialog = new CastGuideDirectionDialog();
                // The dismiss and confirm actions each get the activity; this path never calls
                // enterSpotlightMode itself.
                castGuideDirectionDialog.setOnDismiss(new GuideDismissAction(rTCRoomActivity));
                GuideReportAction guideReportAction = new GuideReportAction(rTCRoomActivity);
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(guideReportAction, "<set-?>");
                castGuideDirectionDialog.setOnConfirm(guideReportAction);
                castGuideDirectionDialog.show(rTCRoomActivity.getSupportFragmentManager(), "CastGuideDirectionDialog");
                // The prompt event is tracked only when a screencast session exists; with none,
                // the dialog is still shown and the method returns.
                ScreencastTracker screencastTracker = rTCRoomActivity.screencastSession;
                if (screencastTracker != null) {
                    EventTracker eventTracker = EventTracker.instance;
                    eventTracker.trackEvent("show_direction_guidance_prompt", kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>("room_id", screencastTracker.roomId), new kotlin.Pair<>("send_type", screencastTracker.sendType)));
                    return;
                }
                return;
            }
            // Reached only when the first-use flag reads false. This method only reads that flag
            // and never writes it.
            rTCRoomActivity.enterSpotlightMode();
            return;
        }
        // This uses the activity's own binding rather than the captured viewBinding; if it is
        // null, the tap does nothing after the control-hide call.
        ConnectActivityRoomBinding connectActivityRoomBinding2 = rTCRoomActivity.binding;
        if (connectActivityRoomBinding2 != null) {
            rTCRoomActivity.updateRemoteGuide(false);
            // A value of 0 is View.VISIBLE, so all three controls are shown again.
            connectActivityRoomBinding2.switchLocalAudio.setVisibility(0);
            connectActivityRoomBinding2.switchLocalMic.setVisibility(0);
            connectActivityRoomBinding2.castAspectRatio.setVisibility(0);
            String string = rTCRoomActivity.getString(R.string.aio_remote_casting_spotlight_off);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.aio_r\u2026te_casting_spotlight_off)");
            rTCRoomActivity.showToast(string);
            ScreencastTracker screencastTracker2 = rTCRoomActivity.screencastSession;
            if (screencastTracker2 == null) {
                return;
            }
            // Passing false reports the guidance as switched off, matching the toast above.
            screencastTracker2.reportDirectionGuidanceSwitch(false);
        }
    }
}
