/*
 * Passes a room's status to an optional listener as an Int code. The listener is cast to
 * ScreenCastStatusCallback on each call, and a null listener makes every call a no-op. A transport
 * failure, a missing body, an unsuccessful flag or missing data all send -1. A successful response
 * sends data.status, or -1 when that status is null.
 */
package app.cast.code

import app.connect.ScreenCastStatusCallback
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import com.quasavex.assistantphone.connect.activity.ScreenCastActivity
import com.quasavex.assistantphone.connect.bean.BaseBeanPicoUser
import com.quasavex.assistantphone.connect.bean.RoomInfo

class RoomInfoCallback(
    val listener: ScreenCastActivity.ScreenCastMarker?
) : Callback<BaseBeanPicoUser<RoomInfo>> {

    override fun onFailure(call: Call<BaseBeanPicoUser<RoomInfo>>, error: Throwable) {
        Logger.e("RtcUseCase", "getRoomInfo.onFailure(): ${error.message}")
        (listener as ScreenCastStatusCallback?)?.onRoomStatusChanged(-1)
    }

    override fun onResponse(
        call: Call<BaseBeanPicoUser<RoomInfo>>,
        response: SsResponse<BaseBeanPicoUser<RoomInfo>>
    ) {
        val body = response.body()
        Logger.d("RtcUseCase", "requestRoomInfo $body")
        if (body == null || !body.isSuccess || body.data == null) {
            (listener as ScreenCastStatusCallback?)?.onRoomStatusChanged(-1)
            Logger.e("RtcUseCase", "getRoomInfo.onResponse(): failed, $body")
        } else {
            (listener as ScreenCastStatusCallback?)?.onRoomStatusChanged(body.data?.status ?: -1)
        }
    }
}
