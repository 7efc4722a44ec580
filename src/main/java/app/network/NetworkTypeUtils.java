package app.network;

import com.bytedance.common.utility.NetworkUtils;

/**
 * Names a connection kind the way pages read it in the app info ("wifi", "mobile", "none").
 */
public final class NetworkTypeUtils {
    private NetworkTypeUtils() {
    }

    public static String toNetworkName(NetworkUtils.NetworkType type) {
        if (type == null || type.getValue() == NetworkUtils.NetworkType.NONE.getValue()) {
            return "none";
        }
        return type.getValue() == NetworkUtils.NetworkType.WIFI.getValue() ? "wifi" : "mobile";
    }
}
