// Stand-in for the settingsx library's settings interface base: an implementation drops its cached values on updateSettings.
package com.bytedance.platform.settingsx.api;

public interface ISettings {
    void updateSettings();
}
