package shared.core.app.connect.sign;

import java.util.Map;

import app.alog.report.CommonUtils2;
import app.connect.device.NotifyValueCache;

/**
 * Signing of requests to the selected headset.
 */
public final class SignUtils {
    private SignUtils() {
    }

    /** The key the selected headset handed over for signing (the app's key store keeps it there too). */
    public static String getSecretKey() {
        return NotifyValueCache.INSTANCE.getCurrentValue();
    }

    public static String sign(String httpMethod, Map<String, String> params, String data, String secretKey) {
        return CommonUtils2.signRequest(httpMethod, params, data, secretKey);
    }
}
