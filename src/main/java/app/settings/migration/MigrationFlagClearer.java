/*
 * A Runnable that, when run, clears every settings migration flag through MigrationHelper for the
 * context given at construction. The value read from SettingsManager.a is discarded.
 */
package app.settings.migration;

import android.content.Context;

import com.bytedance.platform.settingsx.manager.MigrationHelper;
import com.bytedance.platform.settingsx.manager.SettingsManager;

public final class MigrationFlagClearer implements Runnable {
    public final Context context;

    public MigrationFlagClearer(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        Context context = this.context;
        int ignored = SettingsManager.a;
        MigrationHelper.clearAllMigrationFlag(context);
    }
}
