// Stand-in for the push SDK's settings storage: a preferences file the settings are written through.
package com.bytedance.push.settings.storage;

import android.content.SharedPreferences;

public interface Storage {
    SharedPreferences.Editor edit();
}
