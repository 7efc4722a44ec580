// Stand-in for the maker's settings framework interface base: each settings interface's $$Impl takes new settings data here (null: load the local copy when due).
package com.bytedance.news.common.settings.api.annotation;

import com.bytedance.news.common.settings.api.SettingsData;

public interface ISettings {
    void updateSettings(SettingsData data);
}
