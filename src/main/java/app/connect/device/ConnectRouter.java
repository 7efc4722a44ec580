package app.connect.device;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.bytedance.router.SmartRoute;
import com.bytedance.router.SmartRouter;

public class ConnectRouter {
    /**
     * Returns the URL without opening it. fromPage is appended as an encoded from_page query
     * parameter, so "home" gives ...connect/screencast?from_page=home.
     */
    public static String screencastUrl(String fromPage) {
        return Uri.parse("sslocal://assistant_local/connect/screencast").buildUpon().appendQueryParameter("from_page", fromPage).toString();
    }

    /**
     * Generic opener for any route string. A null bundle opens the route with no extra parameters.
     */
    public static void openRoute(Context context, String route, Bundle bundle) {
        SmartRoute routeIntent = SmartRouter.buildRoute(context, route);
        if (bundle != null) {
            routeIntent.withParam(bundle);
        }
        routeIntent.open();
    }

    /**
     * Passes sn, ip, deviceName and productUrl as string parameters of the BLE connect screen.
     */
    public static void openBleConnectActivity(Context context, String sn, String ip, String deviceName, String productUrl) {
        SmartRouter.buildRoute(context, "sslocal://assistant_local/connect/ble_connect_activity").withParam("sn", sn).withParam("ip", ip).withParam("deviceName", deviceName).withParam("productUrl", productUrl).open();
    }

    public static void openMrc(Context context, String sn, String ip, String deviceName) {
        SmartRouter.buildRoute(context, "sslocal://assistant_local/connect/mrc").withParam("sn", sn).withParam("ip", ip).withParam("deviceName", deviceName).open();
    }

    /**
     * enableHttps is passed as a boolean parameter, not a string.
     */
    public static void openPhotoActivity(Context context, String ip, String sn, boolean enableHttps) {
        SmartRouter.buildRoute(context, "sslocal://assistant_local/connect/activity_photo").withParam("ip", ip).withParam("sn", sn).withParam("enableHttps", enableHttps).open();
    }

    /**
     * Opens the activity_mirror_casting route. isFromNotification travels as a string, not a
     * boolean.
     */
    public static void openTelnoTo(Context context, String sn, String isFromNotification) {
        SmartRouter.buildRoute(context, "sslocal://assistant_local/connect/activity_mirror_casting").withParam("sn", sn).withParam("isFromNotification", isFromNotification).open();
    }

    public static void openPushNotifySettings(Context context, String sn, String ip, String deviceName) {
        SmartRouter.buildRoute(context, "sslocal://assistant_local/connect/push_notify_settings").withParam("sn", sn).withParam("ip", ip).withParam("deviceName", deviceName).open();
    }

    public static void openRecordActivity(Context context, String sn, boolean enableHttps) {
        SmartRouter.buildRoute(context, "sslocal://assistant_local/connect/activity_record").withParam("sn", sn).withParam("enableHttps", enableHttps).open();
    }

    /**
     * The device name goes under the key device_name, unlike the deviceName key the other helpers
     * use, so the receiving screen must read that key.
     */
    public static void openSendUrlActivity(Context context, String ip, String deviceName, boolean enableHttps) {
        SmartRouter.buildRoute(context, "sslocal://assistant_local/connect/activity_send_url").withParam("ip", ip).withParam("device_name", deviceName).withParam("enableHttps", enableHttps).open();
    }

    /**
     * importId is passed under the key importIdFromIntent.
     */
    public static void openUploadGalleryActivity(Context context, String sn, String isFromNotification, String importId) {
        SmartRouter.buildRoute(context, "sslocal://assistant_local/connect/activity_upload_gallery").withParam("sn", sn).withParam("isFromNotification", isFromNotification).withParam("importIdFromIntent", importId).open();
    }
}
