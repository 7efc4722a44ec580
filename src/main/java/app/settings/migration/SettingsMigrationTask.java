/*
 * A one-time migration of app settings. If no server migration is recorded for the global context,
 * it takes the app settings JSON from the getter and pushes it into SettingsManager. It then
 * records the migration, so later runs do nothing.
 */
package app.settings.migration;

import com.bytedance.platform.settingsx.api.GlobalConfig;
import com.bytedance.platform.settingsx.api.ISettingsGetter;
import com.bytedance.platform.settingsx.manager.MigrationHelper;
import com.bytedance.platform.settingsx.manager.SettingsManager;

import org.json.JSONObject;

public final class SettingsMigrationTask implements Runnable {
    public final ISettingsGetter settingsGetter;

    public SettingsMigrationTask(ISettingsGetter settingsGetter) {
        this.settingsGetter = settingsGetter;
    }

    @Override
    public final void run() {
        ISettingsGetter settingsGetter = this.settingsGetter;
        if (!MigrationHelper.haveServerMigration(GlobalConfig.getContext())) {
            JSONObject appSettings = settingsGetter.getAppSettings();
            String message = "数据=" + appSettings;
            SettingsManager.updateAppSettings(appSettings);
            // Recorded only after the update. If updateAppSettings throws, the mark stays unset
            // and a later run tries again.
            MigrationHelper.setServerMigration(GlobalConfig.getContext());
        }
    }
}
