/*
 * Logs the outcome of the leave-room report that RtcRoomManager.leaveRoom2 sends. A failure logs
 * the exception message; a response logs the body and the time elapsed since the report started.
 */
package app.rtc.cast;

import android.os.SystemClock;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.quasavex.assistantphone.connect.bean.BaseBeanPicoUser;

import app.util.text.TextHelper;

public class LeaveRoomCallback implements Callback<BaseBeanPicoUser<String>> {
    /**
     * Taken from SystemClock.uptimeMillis when the report is sent, so the cost below excludes time
     * the device spent in deep sleep.
     */
    public final long startTime;

    public LeaveRoomCallback(RtcRoomManager manager, long startTime) {
        this.startTime = startTime;
    }

    @Override
    public void onFailure(Call<BaseBeanPicoUser<String>> call, Throwable throwable) {
        String info = TextHelper.newBuilderWithString("reportLeaveRoom.onFailure: ")
                .append(throwable.getMessage())
                .toString();
        Logger.d(RtcRoomManager.TAG, info);
    }

    @Override
    public void onResponse(Call<BaseBeanPicoUser<String>> call, SsResponse<BaseBeanPicoUser<String>> response) {
        String tag = RtcRoomManager.TAG;
        Logger.d(tag, TextHelper.newBuilderWithString("reportLeaveRoom.onResponse: ").append(response.body()).toString());
        // Example: a report started at 10,000 ms uptime and answered at 10,350 ms gives a cost of
        // 350.
        long cost = SystemClock.uptimeMillis() - startTime;
        Logger.d(tag, "reportLeaveRoom.onResponse: cost" + cost);
    }
}
