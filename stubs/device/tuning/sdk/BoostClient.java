// Stand-in for the phone maker's tuning service client. This device has no such service: binding fails, so no
// service is held, and every boost, command and parameter is refused (false).
package device.tuning.sdk;

import device.tuning.sdk.callback.BoostSessionToken;

public class BoostClient {
    public static IBoostService service;

    private static final BoostClient INSTANCE = new BoostClient();

    public final Object callback = new BoostSessionToken();

    public static BoostClient getInstance() {
        return INSTANCE;
    }

    public boolean bindService() {
        return service != null;
    }

    public boolean requestBoost(int value, int type) {
        return service != null;
    }

    public boolean sendCommand(int command, int value, int type) {
        return service != null;
    }

    public boolean sendParams(String params) {
        return service != null;
    }
}
