/*
 * Monitor for one-key login events that discards every event; one shared INSTANCE is used.
 */
package account.login;

import com.bytedance.sdk.account.platform.onekey.IOnekeyMonitor;

import org.json.JSONObject;

public final class OnekeyEventMonitor implements IOnekeyMonitor {
    public static final OnekeyEventMonitor INSTANCE = new OnekeyEventMonitor();

    @Override
    public final void onEvent(String str, JSONObject jSONObject) {
    }
}
