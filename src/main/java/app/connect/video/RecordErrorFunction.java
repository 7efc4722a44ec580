/*
 * Kotlin Function1 error handler for recording: it casts its argument to Throwable, prints the
 * stack trace, resets the activity with updateVrStatus(0) and returns Unit.
 */
package app.connect.video;

import com.quasavex.assistantphone.connect.activity.video.VideoRecordActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RecordErrorFunction implements Function1 {

    public final VideoRecordActivity activity;

    public RecordErrorFunction(VideoRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object object) {
        Throwable throwable = (Throwable) object;
        throwable.printStackTrace();
        activity.updateVrStatus(0);
        return Unit.INSTANCE;
    }
}
