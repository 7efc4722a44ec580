/*
 * Holds the shared, mutable server address used to build request URLs. setHmdHost sets host and
 * baseUrl, and the URL getters return an empty string until baseUrl is set. getPort picks a port
 * from a fixed list.
 */
package app.hmd;

import android.text.TextUtils;

import app.util.text.TextHelper;

import com.bytedance.android.standard.tools.logging.Logger;

import java.util.Arrays;
import java.util.List;

public class HmdConstants {
    public static String baseUrl;
    public static String host;
    public static Integer hmdPort;

    public static List<Integer> defaultPorts = Arrays.asList(8080, 52345, 61432);

    public static int port = -1;

    /**
     * An out-of-range or null position throws inside the try and falls back to 8080; position 1
     * gives 52345.
     */
    public static Integer getPort(Integer position) {
        try {
            return defaultPorts.get(position);
        } catch (Exception e) {
            Logger.e("Constants", "getPort failed", e);
            return 8080;
        }
    }

    public static String getRegisterDeviceUrl() {
        if (baseUrl == null) {
            return "";
        }
        StringBuilder url = new StringBuilder();
        return TextHelper.appendTwoStrings(url,baseUrl, "/register_device");
    }

    /**
     * isEmpty catches both a null and an empty baseUrl, while the register URL above checks only
     * for null.
     */
    public static String getFileUrl(String objId, String token) {
        if(TextUtils.isEmpty(baseUrl))
        {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        TextHelper.appendFourStringsTwo(builder, baseUrl, "/file?", objId,"&token=");
        return builder.append(token).
                toString();
    }

    public static void setHmdHost(String hostVal, boolean useHttps) {
        host = hostVal;
        int portVal;
        if (null == hmdPort) {
            portVal = 8080;
        } else {
            portVal = hmdPort;
        }
        Logger.i("Constants","setHmdHost port: " + portVal);
        // HTTPS always uses port 8899 and ignores hmdPort; plain HTTP uses hmdPort, or 8080 when
        // hmdPort is null.
        if (useHttps) {
            baseUrl = "https://" + hostVal + ":" + "8899";
        } else {
            baseUrl = "http://" + hostVal + ":" + portVal;
        }
    }
}
