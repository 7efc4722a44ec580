// Stand-in for the maker's settings framework fetcher: the app's implementation downloads the settings (installed with SettingsManager.init).
package com.bytedance.news.common.settings.api;

public interface RequestService {
    Response request();
}
