/*
 * Creates the user API service from the base URL supplied by the app config provider, and builds
 * the room-token request. That request is a JSON body with the RTC app id, room id and room user
 * id, posted through the same service. RtcEngineEventHandler uses getRoomToken2 to renew an
 * expiring token, and RtcRoomManager uses getUserApi for its leave report.
 */
package app.user.api;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.quasavex.apilayer.config.IAppConfigProvider;
import com.bytedance.retrofit2.Call;
import com.quasavex.assistantphone.connect.api.IPicoUserApi;
import com.quasavex.assistantphone.connect.bean.RoomTokenBean;

import app.utils.AppUtilsKt;

import java.util.HashMap;

import okhttp3.RequestBody;

public class UserApiProvider {

    public synchronized static IPicoUserApi getUserApi() {
        IAppConfigProvider configProvider =
                ServiceManager.getService(IAppConfigProvider.class);
        return AppUtilsKt.createRetrofitService(
                configProvider.getBaseUrlOfUserApi(),
                IPicoUserApi.class);
    }

    /**
     * Returns a Call that has not been sent; the caller enqueues it, as RtcEngineEventHandler
     * does.
     */
    public static Call<RoomTokenBean> getRoomToken2(String roomId, String userId) {
        IAppConfigProvider configProvider = ServiceManager.getService(IAppConfigProvider.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("appId", configProvider.getRtcAppId());
        params.put("roomId", roomId);
        params.put("roomUserId", userId);
        RequestBody body = AppUtilsKt.buildJsonBody(params);
        return getUserApi().getRoomToken(body);
    }
}
