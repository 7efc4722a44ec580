package app.connect.video;

import com.bytedance.android.standard.tools.logging.Logger;
import com.quasavex.assistantphone.connect.activity.video.VideoRecordActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The headset did not answer its status check: the page shows the connection as failed.
 */
public final class RecordCheckFailureCallback implements Function1 {
    public final VideoRecordActivity activity;

    public RecordCheckFailureCallback(VideoRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object error) {
        Logger.e(VideoRecordActivity.TAG, "requestCheck failed", (Throwable) error);
        activity.updateVrStatus(0);
        return Unit.INSTANCE;
    }
}
