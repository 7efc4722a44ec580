package mrc.main.listeners;

import com.quasavex.mrc.business.lanserver.data.MrcAction;
import com.quasavex.mrc.business.ui.viewmodel.MainVM;
import com.quasavex.mrc.business.utils.EventPoster;
import com.quasavex.mrc.business.utils.PathGenerator;
import com.quasavex.mrc.business.widgets.RecordButton;
import com.quasavex.mrc.databinding.ActivityMrcMainBindingImpl;

import connect.calibration.MrcController;

import app.video.editor.CacheHolder;

import java.util.Objects;

import w.i;
import w.t.m_2;

/**
 * Bridges the record button to the view model's controller, starting or stopping capture,
 * recording, the remote action and the analytics events.
 */
public final class RecordButtonListener implements RecordButton.Callback {
    public final RecordButtonListener.RecordHost $host;

    // the id argument is not used
    public RecordButtonListener(RecordHost host, int id) {
        this.$host = host;
    }

    @Override // com.quasavex.mrc.business.widgets.RecordButton.Callback
    public void onRecordChanged(boolean enable) {
        // The host is cast to the binding implementation, so any other RecordHost fails here with
        // a ClassCastException.
        MainVM mainVM = ((ActivityMrcMainBindingImpl) this.$host).viewModel;
        if (mainVM != null) {
            MrcController controller = mainVM.controller;
            if (controller != null) {
                Objects.requireNonNull(controller);
                if (enable) {
                    PathGenerator pathGenerator = PathGenerator.INSTANCE;
                    // A fresh path is generated on every start, and the stop event later reports
                    // whichever path was set last.
                    controller.recordVideoPath = pathGenerator.genRecordVideoPath();
                    // Capture only runs alongside recording when captureEnabled holds exactly
                    // TRUE; a null value counts as off.
                    if (Objects.equals(controller.captureEnabled.getValue(), Boolean.TRUE)) {
                        controller.getCacheHolder().startCapture();
                    }
                    CacheHolder cacheHolder = controller.getCacheHolder();
                    String path = controller.recordVideoPath;
                    Objects.requireNonNull(path);
                    cacheHolder.startRecord(path, 1.0f);
                    // Action 1106 marks the start of recording and 1107 on stop marks its end.
                    controller.sendAction(new MrcAction(1106, 0, 0, null, null, 0.0f, null, 126, null));
                    EventPoster eventPoster = EventPoster.INSTANCE;
                    // The start time is stored under the end event's key so that the stop branch
                    // can pop it as the duration.
                    eventPoster.pushEventTime("end_mrc_recording");
                    eventPoster.postEvent("start_mrc_recording", m_2.S(new i("is_green_screen_on", controller.getGreenScreenOn()), new i("is_micro_on", controller.getMicroOn()), new i("lag_adjust", controller.getLagAdjust()), new i("start_type", controller.getStartType())));
                } else {
                    // The capture check is repeated on stop, so toggling captureEnabled while
                    // recording can leave capture running or stop one that never started.
                    if (Objects.equals(controller.captureEnabled.getValue(), Boolean.TRUE)) {
                        controller.getCacheHolder().stopCapture();
                    }
                    controller.getCacheHolder().stopRecord();
                    controller.sendAction(new MrcAction(1107, 0, 0, null, null, 0.0f, null, 126, null));
                    EventPoster eventPoster2 = EventPoster.INSTANCE;
                    eventPoster2.postEvent("end_mrc_recording", m_2.S(new i("is_green_screen_on", controller.getGreenScreenOn()), new i("is_micro_on", controller.getMicroOn()), new i("lag_adjust", controller.getLagAdjust()), new i("start_type", controller.getStartType()), new i("duration", eventPoster2.popEventTime("end_mrc_recording")), new i("group_name", controller.recordVideoPath)));
                }
            }
        }
    }

    public interface RecordHost {
    }
}
