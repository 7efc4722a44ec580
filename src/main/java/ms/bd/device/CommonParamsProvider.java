/*
 * Supplies the extra common parameters that SDKMonitor attaches to its reports, built from a JSON
 * config and a name given at construction. getCommonParams reads one boolean from the config and
 * maps it to one of two strings, then adds the stored name under another key. getSessionId
 * supplies no session.
 */
package ms.bd.device;

import com.bytedance.framwork.core.sdkmonitor.SDKMonitor;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonParamsProvider implements SDKMonitor.IGetExtendParams {
    public final JSONObject configObject;
    public final String fallbackName;

    public CommonParamsProvider(JSONObject params, String name) {
        this.configObject = params;
        this.fallbackName = name;
    }

    @Override // com.bytedance.framwork.core.sdkmonitor.SDKMonitor.IGetExtendParams
    public Map<String, String> getCommonParams() {
        Map<String, String> params = new HashMap<>();
        try {
            // If the key is absent or not a boolean, a JSONException skips the flag entry, but the
            // name entry below is still added.
            boolean mfrLevel = this.configObject.getBoolean((String) StringDecoder.decode(16777217, 0, 0L, "", new byte[]{}));
            params.put((String) StringDecoder.decode(16777217, 0, 0L, "", new byte[]{}), mfrLevel ? (String) StringDecoder.decode(16777217, 0, 0L, "", new byte[]{}) : (String) StringDecoder.decode(16777217, 0, 0L, "", new byte[]{}));
        } catch (JSONException e) {
            StringDecoder.decode(16777217, 0, 0L, "", new byte[]{});
        }
        // This is outside the try, so the returned map holds this entry on every call, even when
        // fallbackName is null.
        params.put((String) StringDecoder.decode(16777217, 0, 0L, "", new byte[]{}), this.fallbackName);
        return params;
    }

    @Override // com.bytedance.framwork.core.sdkmonitor.SDKMonitor.IGetExtendParams
    public String getSessionId() {
        return null;
    }
}
