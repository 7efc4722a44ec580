/*
 * Supplies the fallback GaiaConfig, built fresh on each call with its field defaults.
 */
package com.bytedance.android.gaia.setting;

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;

public class DefaultGaiaConfig implements IDefaultValueProvider<GaiaConfig> {
    @Override
    public GaiaConfig create() {
        return new GaiaConfig();
    }
}
