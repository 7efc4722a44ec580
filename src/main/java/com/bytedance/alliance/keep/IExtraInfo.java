/*
 * Gives the device ID to the code that needs it.
 */
package com.bytedance.alliance.keep;

import com.bytedance.alliance.base.Keep;

public interface IExtraInfo extends Keep {
    /**
     * @return 设备Id
     */
    String getDeviceId();
}
