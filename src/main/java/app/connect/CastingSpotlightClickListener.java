package app.connect;

import android.view.View;

import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.connect.activity.RTCRoomActivity;
import com.quasavex.assistantphone.connect.databinding.ConnectActivityRoomBinding;
import com.quasavex.assistantphone.pages.screencast.widget.CastGuideDirectionDialog;

import app.alog.report.ScreencastTracker;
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
        RTCRoomActivity.Companion companion = RTCRoomActivity.companion;
        w.x.d.n_2.e(rTCRoomActivity, "");
        w.x.d.n_2.e(connectActivityRoomBinding, "$viewBinding");
        rTCRoomActivity.scheduleControlsHide(true);
        if (!connectActivityRoomBinding.timeText.isSelected()) {
            // the direction guide is shown only on first use
            if (d.h.a.b.l_2.b("casting_page_sp").a("is_first_use_direction_guide", true)) {
                CastGuideDirectionDialog castGuideDirectionDialog = new CastGuideDirectionDialog();
                castGuideDirectionDialog.setOnDismiss(new GuideDismissAction(rTCRoomActivity));
                GuideReportAction guideReportAction = new GuideReportAction(rTCRoomActivity);
                w.x.d.n_2.e(guideReportAction, "<set-?>");
                castGuideDirectionDialog.onConfirm = guideReportAction;
                castGuideDirectionDialog.show(rTCRoomActivity.getSupportFragmentManager(), "CastGuideDirectionDialog");
                ScreencastTracker screencastTracker = rTCRoomActivity.screencastSession;
                if (screencastTracker != null) {
                    EventTracker eventTracker = EventTracker.instance;
                    eventTracker.trackEvent("show_direction_guidance_prompt", w.t.m_2.S(new w.i("room_id", screencastTracker.roomId), new w.i("send_type", screencastTracker.sendType)));
                    return;
                }
                return;
            }
            rTCRoomActivity.enterSpotlightMode();
            return;
        }
        ConnectActivityRoomBinding connectActivityRoomBinding2 = rTCRoomActivity.binding;
        if (connectActivityRoomBinding2 != null) {
            rTCRoomActivity.updateRemoteGuide(false);
            connectActivityRoomBinding2.switchLocalAudio.setVisibility(0);
            connectActivityRoomBinding2.switchLocalMic.setVisibility(0);
            connectActivityRoomBinding2.castAspectRatio.setVisibility(0);
            String string = rTCRoomActivity.getString(R.string.aio_remote_casting_spotlight_off);
            w.x.d.n_2.d(string, "getString(R.string.aio_r\u2026te_casting_spotlight_off)");
            rTCRoomActivity.showToast(string);
            ScreencastTracker screencastTracker2 = rTCRoomActivity.screencastSession;
            if (screencastTracker2 == null) {
                return;
            }
            screencastTracker2.reportDirectionGuidanceSwitch(false);
        }
    }
}
