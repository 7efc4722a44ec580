/*
 * Reacts to the record button toggling by starting or stopping a recording through the record
 * panel controller in the main activity binding's view model. Starting picks a fresh video path,
 * starts audio when the microphone is on, starts the recorder, sends an action and posts a start
 * analytics event. Stopping reverses those steps and posts an end event carrying the duration and
 * the path. Both branches share the event-time key and the controller's currentVideoPath.
 */
package mrc.main.listeners;

import com.quasavex.mrc.business.lanserver.data.MrcAction;
import com.quasavex.mrc.business.ui.viewmodel.MainVM;
import com.quasavex.mrc.business.utils.EventPoster;
import com.quasavex.mrc.business.utils.PathGenerator;
import com.quasavex.mrc.business.widgets.RecordButton;
import com.quasavex.mrc.databinding.ActivityMrcMainBindingImpl;

import connect.calibration.RecordPanelController;

import app.video.editor.StreamRecorderApi;

import java.util.Objects;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class RecordButtonListener implements RecordButton.Callback {
    public final RecordButtonListener.RecordHost $host;

    // the id argument is not used
    public RecordButtonListener(RecordHost host, int id) {
        this.$host = host;
    }

    @Override // com.quasavex.mrc.business.widgets.RecordButton.Callback
    public void onRecordChanged(boolean enable) {
        // The host must be an ActivityMrcMainBindingImpl; with no view model or no record page
        // data, the toggle is ignored.
        MainVM mainVM = ((ActivityMrcMainBindingImpl) this.$host).viewModel;
        if (mainVM != null) {
            RecordPanelController controller = mainVM.recordPageData;
            if (controller != null) {
                Objects.requireNonNull(controller);
                if (enable) {
                    PathGenerator pathGenerator = PathGenerator.INSTANCE;
                    // A new path is generated on every start and kept in currentVideoPath so that
                    // the stop event can report it as group_name.
                    controller.currentVideoPath = pathGenerator.genRecordVideoPath();
                    // Audio starts only when the microphone value is exactly TRUE; a null or false
                    // value skips it.
                    if (Objects.equals(controller.getMicrophoneEnabled().getValue(), Boolean.TRUE)) {
                        controller.getRecorder().startAudio();
                    }
                    StreamRecorderApi cacheHolder = controller.getRecorder();
                    String path = controller.currentVideoPath;
                    Objects.requireNonNull(path);
                    cacheHolder.startRecord(path, 1.0f);
                    controller.sendAction(new MrcAction(1106));
                    EventPoster eventPoster = EventPoster.INSTANCE;
                    // Pushes a start time under the key that the stop branch pops to fill in the
                    // duration field.
                    eventPoster.pushEventTime("end_mrc_recording");
                    eventPoster.postEvent("start_mrc_recording", MapsKt.mapOf(new Pair<>("is_green_screen_on", controller.getGreenScreenFlag()), new Pair<>("is_micro_on", controller.getMicrophoneFlag()), new Pair<>("lag_adjust", controller.getLagAdjustValue()), new Pair<>("start_type", controller.getStartType())));
                } else {
                    if (Objects.equals(controller.getMicrophoneEnabled().getValue(), Boolean.TRUE)) {
                        controller.getRecorder().stopAudio();
                    }
                    controller.getRecorder().stopRecord();
                    controller.sendAction(new MrcAction(1107));
                    EventPoster eventPoster2 = EventPoster.INSTANCE;
                    eventPoster2.postEvent("end_mrc_recording", MapsKt.mapOf(new Pair<>("is_green_screen_on", controller.getGreenScreenFlag()), new Pair<>("is_micro_on", controller.getMicrophoneFlag()), new Pair<>("lag_adjust", controller.getLagAdjustValue()), new Pair<>("start_type", controller.getStartType()), new Pair<>("duration", eventPoster2.popEventTime("end_mrc_recording")), new Pair<>("group_name", controller.currentVideoPath)));
                }
            }
        }
    }

    public interface RecordHost {
    }
}
