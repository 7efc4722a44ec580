/*
 * Success handler for a stop-recording request: the result is cast to String, logged under the tag
 * requestStop, and the activity's busy flag is cleared. The video id is only logged, not kept, and
 * Unit is returned.
 */
package app.connect.video;

import com.bytedance.android.standard.tools.logging.Logger;
import com.quasavex.assistantphone.connect.activity.video.VideoRecordActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RecordStopResultFunction implements Function1 {

    public final VideoRecordActivity activity;

    public RecordStopResultFunction(VideoRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object object) {
        String videoId = (String) object;
        String str = "requestStop";
        Logger.d(str, videoId);
        activity.busy = false;
        return Unit.INSTANCE;
    }
}
