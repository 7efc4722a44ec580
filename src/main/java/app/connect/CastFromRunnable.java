/*
 * Sets the room activity's cast title to the castFrom value of the given ExtraInfo. The value is
 * read when run executes, not when the runnable is built.
 */
package app.connect;

import com.quasavex.assistantphone.connect.activity.RTCRoomActivity;
import com.quasavex.assistantphone.connect.domain.cast.data.ExtraInfo;

public final class CastFromRunnable implements Runnable {
    public final RTCRoomActivity activity;

    public final ExtraInfo extraInfo;

    @Override
    public final void run() {
        this.activity.setCastTitle(this.extraInfo.getCastFrom());
    }

    public CastFromRunnable(RTCRoomActivity rTCRoomActivity, ExtraInfo extraInfo) {
        this.activity = rTCRoomActivity;
        this.extraInfo = extraInfo;
    }
}
