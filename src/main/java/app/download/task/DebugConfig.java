package app.download.task;

/**
 * Debug switches of the headset connection. Reachability probing of a headset's LAN address is on
 * unless a debug build turns it off.
 */
public final class DebugConfig {
    private static volatile boolean checkReachability = true;
    /** Base URL of a debug file server that replaces the headset's; null outside debug mode. */
    private static volatile String debugFileBaseUrl;

    private DebugConfig() {
    }

    public static boolean shouldCheckReachability() {
        return checkReachability;
    }

    public static void setCheckReachability(boolean check) {
        checkReachability = check;
    }

    public static boolean isDebugMode() {
        return debugFileBaseUrl != null;
    }

    public static void setDebugFileBaseUrl(String baseUrl) {
        debugFileBaseUrl = baseUrl;
    }

    /** A file URL on the debug file server, signed like the headset's file URL. */
    public static String getDebugFileUrl(String params, String sign) {
        return debugFileBaseUrl + "/file?" + params + "&token=" + sign;
    }
}
