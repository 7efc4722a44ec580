// Stand-in for the maker's settings framework listener: told each time new settings were fetched and applied.
package com.bytedance.news.common.settings;

import com.bytedance.news.common.settings.api.SettingsData;

public interface SettingsUpdateListener {
    void onSettingsUpdate(SettingsData data);
}
