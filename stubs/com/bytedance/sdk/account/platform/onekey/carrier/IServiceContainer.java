// Stand-in for the carrier one-tap service's access to its settings.
package com.bytedance.sdk.account.platform.onekey.carrier;

import com.bytedance.sdk.account.platform.onekey.OnekeyLoginConfig;

public interface IServiceContainer {
    OnekeyLoginConfig getConfig();
}
