// Stand-in for the settings library's source of the app settings to migrate.
package com.bytedance.platform.settingsx.api;

import org.json.JSONObject;

public interface ISettingsGetter {
    JSONObject getAppSettings();
}
