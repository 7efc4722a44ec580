/*
 * Handles a failed stop-recording request. While the activity is still alive it logs the error,
 * shows a toast saying the headset connection was interrupted and recording must be stopped on the
 * headset by hand, hides loading, sets the record state to 0 and clears busy. It returns Unit
 * either way.
 */
package app.connect.video;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistantphone.connect.activity.video.VideoRecordActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RecordStopFailedFunction implements Function1 {

    public final VideoRecordActivity activity;

    public RecordStopFailedFunction(VideoRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object object) {
        VideoRecordActivity videoRecordActivity = activity;
        Throwable thr = (Throwable) object;
        // When the activity is finishing or destroyed nothing here runs, so busy and the record
        // state keep their current values.
        if (!videoRecordActivity.isFinishing() && !videoRecordActivity.isDestroyed()) {
            String str = "onRequestStopFailed ";
            Logger.e(VideoRecordActivity.TAG, str + thr);
            videoRecordActivity.getApplicationContext();
            GlobalUIManager.showToast("VR一体机连接中断，请前往一体机内手动停止录屏", null, null);
            videoRecordActivity.hideLoading();
            videoRecordActivity.setRecordState(0);
            videoRecordActivity.busy = false;
        }
        return Unit.INSTANCE;
    }
}
