// Stand-in for the settings library's preferences opener interface.
package com.bytedance.platform.settingsx.api;

import android.content.Context;
import android.content.SharedPreferences;

public interface ISharedPreferences {
    SharedPreferences getSharedPreferences(Context context, String name, int mode);
}
