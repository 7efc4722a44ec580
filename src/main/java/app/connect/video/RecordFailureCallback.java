/*
 * Handles a failed start of recording. It logs the error with the device IP, resets the device
 * status to 0, clears the busy flag, and reports "fail" to both the tracker and PhotoAlbumStats.
 */
package app.connect.video;

import android.os.Bundle;

import com.bytedance.android.standard.tools.logging.Logger;
import com.quasavex.assistantphone.connect.activity.video.VideoRecordActivity;

import app.phone.gallery.cache.PhotoAlbumStats;
import app.util.text.TextHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RecordFailureCallback implements Function1 {
    public final VideoRecordActivity activity;
    public final Bundle bundle;

    @Override
    public final Object invoke(Object error) {
        Logger.e(VideoRecordActivity.TAG, TextHelper.newBuilderWithString("PhotoActivity.requestData.onFailurepicoIP: ").append(this.activity.deviceIp).toString(), (Throwable) error);
        this.activity.updateVrStatus(0);
        this.activity.busy = false;
        // The bundle comes from the caller, so any keys it already holds are sent along with
        // result and fail_reason; fail_reason is the error's string form, or "null" for a null
        // error.
        this.bundle.putString("result", "fail");
        this.bundle.putString("fail_reason", "" + error);

        if (this.activity.tracker != null) {
            this.activity.tracker.track("co_recording_start_result", this.bundle);
        }

        PhotoAlbumStats.INSTANCE.reportResult(this.activity.deviceIp, "fail", 0);
        return Unit.INSTANCE;
    }

    public RecordFailureCallback(VideoRecordActivity videoRecordActivity, Bundle bundle) {
        this.activity = videoRecordActivity;
        this.bundle = bundle;
    }
}
