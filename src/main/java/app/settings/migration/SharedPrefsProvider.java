/*
 * A singleton ISharedPreferences that returns the platform SharedPreferences from the caller's
 * context for the given name and mode.
 */
package app.settings.migration;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.platform.settingsx.api.ISharedPreferences;
import com.bytedance.platform.settingsx.manager.SettingsManager;

public final class SharedPrefsProvider implements ISharedPreferences {
    public static final SharedPrefsProvider INSTANCE = new SharedPrefsProvider();

    @Override
    public final SharedPreferences getSharedPreferences(Context context, String str, int i) {
        // reading the field makes sure SettingsManager is loaded
        int ignored = SettingsManager.a;
        // str is the preferences file name and i the mode, both passed on unchanged. context must
        // be non-null.
        return context.getSharedPreferences(str, i);
    }
}
