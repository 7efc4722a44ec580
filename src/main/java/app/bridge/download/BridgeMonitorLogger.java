/*
 * Receives bridge monitor reports and logs only each report's error message at error level under
 * the tag "BridgeMonitorInfo", through the static instance.
 */
package app.bridge.download;

import com.bytedance.sdk.bridge.Logger;
import com.bytedance.sdk.bridge.api.BridgeMonitorInterceptor;
import com.bytedance.sdk.bridge.model.BridgeMonitorInfo;

public final class BridgeMonitorLogger implements BridgeMonitorInterceptor {

    public static final BridgeMonitorLogger instance = new BridgeMonitorLogger();

    @Override
    public final void bridgeMonitorInfo(BridgeMonitorInfo info) {
        Logger.INSTANCE.e("BridgeMonitorInfo", info.errorMessage);
    }

}
