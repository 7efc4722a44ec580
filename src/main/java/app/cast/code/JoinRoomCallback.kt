/*
 * Takes the room-info response, requests a token for that room, then joins through RtcRoomManager.
 * The listener from connectionFactory is registered before joining. onJoined runs only when
 * joinRoom returns 0. Every error goes to onError as a string. Transport failures and failures
 * without a server message use the network error resource, and a failed joinRoom uses the cast
 * failure resource.
 */
package app.cast.code

import android.text.TextUtils
import app.core2.UserSession
import app.rtc.cast.RtcRoomManager
import app.user.api.UserApiProvider as PicoUserApiProvider
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.connect.bean.BaseBeanPicoUser
import com.quasavex.assistantphone.connect.bean.RoomInfo
import com.quasavex.assistantphone.connect.bean.RoomTokenBean

/**
 * Looks up the room, fetches a token, then joins through RtcRoomManager; a failure without a
 * server message reports a generic error.
 */
class JoinRoomCallback(
    val onError: (String) -> Unit,
    val connectionFactory: (String) -> RtcRoomManager.RoomEventListener,
    val onJoined: () -> Unit,
    val appHolder: ApplicationHolder
) : Callback<BaseBeanPicoUser<RoomInfo>> {

    /**
     * Built by onResponse with the room's id and the derived user id, for the final join step.
     */
    class JoinRoomTokenCallback(
        val connectionFactory: (String) -> RtcRoomManager.RoomEventListener,
        val roomId: String,
        val userId: String,
        val onJoined: () -> Unit,
        val onError: (String) -> Unit,
        val appHolder: ApplicationHolder
    ) : Callback<RoomTokenBean> {

        override fun onFailure(call: Call<RoomTokenBean>, error: Throwable) {
            Logger.e("RtcUseCase", "getRoomToken.onFailure(): ${error.message}")
            onError(appHolder.application.getString(R.string.content_network_unknown_error))
        }

        override fun onResponse(
            call: Call<RoomTokenBean>,
            response: SsResponse<RoomTokenBean>
        ) {
            val body = response.body()
            if (body == null || !body.isSuccess() || body.data == null) {
                // Here a null body or an empty et both fall back to the network error string.
                if (body != null && !TextUtils.isEmpty(body.et)) {
                    onError(body.et.orEmpty())
                } else {
                    onError(appHolder.application.getString(R.string.content_network_unknown_error))
                }
                Logger.e("RtcUseCase", "getRoomToken.onResponse(): failed, $body")
                return
            }

            // data is non-null here because the check above returned otherwise.
            val accessToken = body.data!!.accessToken
            val listener = connectionFactory(roomId)
            RtcRoomManager.getInstance().apply {
                // Registered before joinRoom, so the listener is in place for events the join
                // produces. It joins the message listeners only if it also implements
                // RoomMessageListener.
                addSimpleListener(listener)
                if (listener is RtcRoomManager.RoomMessageListener) {
                    messageListeners.add(listener)
                }
                // The qualifier picks this callback's roomId inside the apply block. Any nonzero
                // return is reported as a cast failure.
                if (joinRoom(this@JoinRoomTokenCallback.roomId, userId, accessToken) == 0) {
                    onJoined()
                } else {
                    onError(appHolder.application.getString(R.string.connect_cast_application_fail))
                }
            }
        }
    }

    /**
     * Transport failure of the room lookup reports the network error string.
     */
    override fun onFailure(call: Call<BaseBeanPicoUser<RoomInfo>>, error: Throwable) {
        Logger.e("RtcUseCase", "joinRoom.onFailure(): ${error.message}")
        onError(appHolder.application.getString(R.string.content_network_unknown_error))
    }

    override fun onResponse(
        call: Call<BaseBeanPicoUser<RoomInfo>>,
        response: SsResponse<BaseBeanPicoUser<RoomInfo>>
    ) {
        val body = response.body()
        if (body == null || !body.isSuccess || body.data == null) {
            if (body != null && !TextUtils.isEmpty(body.et)) {
                onError(body.et.orEmpty())
            } else {
                onError(appHolder.application.getString(R.string.content_network_unknown_error))
            }
            Logger.e("RtcUseCase", "joinRoom.onResponse(): failed, $body")
            return
        }

        // A null roomId becomes an empty string and is still used for the token request.
        val roomId = body.data!!.roomId.orEmpty()
        val userId = "ANDROID_${UserSession.getUserId()}"
        Logger.d("RtcUseCase", "tryJoinRoom roomid $roomId roomuserId $userId")

        PicoUserApiProvider.getRoomToken2(roomId, userId)
            .enqueue(JoinRoomTokenCallback(connectionFactory, roomId, userId, onJoined, onError, appHolder))
    }
}
