// Stand-in for the install SDK's configuration builder: keeps the advertising-id options the app sets.
package com.bytedance.bdinstall;

import com.bytedance.bdinstall.intf.IAdIdConfig;

public class Builder {
    private IAdIdConfig adIdConfig;

    public Builder setAdIdConfig(IAdIdConfig config) {
        adIdConfig = config;
        return this;
    }

    public IAdIdConfig getAdIdConfig() {
        return adIdConfig;
    }
}
