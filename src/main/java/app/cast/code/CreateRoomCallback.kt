/*
 * Turns the create-room response into either a token request or a user-facing error message. On
 * success, RoomTokenCallback receives the token and hands roomId, userId and token to
 * onTokenReady. Every failure ends in onErrorMessage. A server message in et is used when present,
 * and a string resource is used otherwise. Transport failures map to the network error string, and
 * rejected or incomplete responses map to the cast failure string.
 */
package app.cast.code

import android.text.TextUtils
import app.core2.UserSession
import app.user.api.UserApiProvider as PicoUserApiProvider
import app.utils.logFormatted
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.connect.bean.RoomCreateBean
import com.quasavex.assistantphone.connect.bean.RoomTokenBean

/**
 * Handles the create-room response and then requests a token for the new room.
 */
class CreateRoomCallback(
    val onErrorMessage: (String) -> Unit,
    val appHolder: ApplicationHolder,
    val onTokenReady: (String, String, String) -> Unit
) : Callback<RoomCreateBean> {

    /**
     * Created per room by onResponse and carries the room and user ids through to onTokenReady.
     */
    class RoomTokenCallback(
        val onTokenReady: (String, String, String) -> Unit,
        val roomId: String,
        val userId: String,
        val onErrorMessage: (String) -> Unit,
        val appHolder: ApplicationHolder
    ) : Callback<RoomTokenBean> {

        /**
         * A transport failure reports the network error string.
         */
        override fun onFailure(call: Call<RoomTokenBean>, error: Throwable) {
            Logger.e("RtcUseCase", "getRoomToken.onFailure(): ${error.message}")
            onErrorMessage(appHolder.application.getString(R.string.content_network_unknown_error))
        }

        override fun onResponse(
            call: Call<RoomTokenBean>,
            response: SsResponse<RoomTokenBean>
        ) {
            val body = response.body()
            // A missing body, an unsuccessful flag and missing data all count as failure.
            if (body == null || !body.isSuccess() || body.data == null) {
                Logger.e("RtcUseCase", "getRoomToken.onResponse(): failed, $body")
                // Unlike the outer onResponse, a null body here reports the cast failure string,
                // not the network error.
                if (body == null || TextUtils.isEmpty(body.et)) {
                    onErrorMessage(appHolder.application.getString(R.string.connect_cast_application_fail))
                } else {
                    onErrorMessage(body.et.orEmpty())
                }
            } else {
                // A null accessToken becomes empty, so it takes the same error branch as an empty
                // one.
                val accessToken = body.data?.accessToken.orEmpty()
                // An empty token is logged and reported to the caller through onErrorMessage.
                if (accessToken.isNotEmpty()) {
                    onTokenReady(roomId, userId, accessToken)
                } else {
                    Logger.e("RtcUseCase", "GetRoomToken is Empty")
                    onErrorMessage(appHolder.application.getString(R.string.connect_cast_application_fail))
                }
            }
        }
    }

    /**
     * Network-level failure of the create call reports the generic network error string.
     */
    override fun onFailure(call: Call<RoomCreateBean>, error: Throwable) {
        Logger.e("RtcUseCase", "requestCreateRoom.onFailure(): ${error.message}")
        onErrorMessage(appHolder.application.getString(R.string.content_network_unknown_error))
    }

    /**
     * A null body reports a network error, while a server failure without a message reports a
     * generic cast failure.
     */
    override fun onResponse(call: Call<RoomCreateBean>, response: SsResponse<RoomCreateBean>) {
        val body = response.body()
        Logger.d("RtcUseCase", "onCreateRoom resp = $body")
        if (body == null) {
            onErrorMessage(appHolder.application.getString(R.string.content_network_unknown_error))
            return
        }
        if (!body.isSuccess() || body.data == null) {
            if (!body.et.isNullOrEmpty()) {
                onErrorMessage(body.et.orEmpty())
            } else {
                onErrorMessage(appHolder.application.getString(R.string.connect_cast_application_fail))
            }
            return
        }

        logFormatted("RtcUseCase", "onCreateRoom resp = ${body.data}")
        val roomId = body.data?.roomId.orEmpty()
        // Prefixes the session user id, so user 42 becomes "ANDROID_42". JoinRoomCallback builds
        // the same form.
        val userId = "ANDROID_${UserSession.getUserId()}"

        // A successful response without a room id is treated as a cast failure, and no token is
        // requested.
        if (roomId.isEmpty()) {
            onErrorMessage(appHolder.application.getString(R.string.connect_cast_application_fail))
            return
        }

        // The token request runs asynchronously, and its outcome arrives in RoomTokenCallback.
        PicoUserApiProvider.getRoomToken2(roomId, userId)
            .enqueue(RoomTokenCallback(onTokenReady, roomId, userId, onErrorMessage, appHolder))
    }
}
