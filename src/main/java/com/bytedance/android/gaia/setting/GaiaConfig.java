/*
 * Holds the Gaia settings values. Gson fills fixOrientation from the JSON field fix_orientation,
 * which defaults to false.
 */
package com.bytedance.android.gaia.setting;

import com.bytedance.platform.settingsx.annotation.SettingsField;
import com.google.gson.annotations.SerializedName;

public class GaiaConfig {

    @SerializedName("fix_orientation")
    @SettingsField(defaultBoolean = false,value = "fix_orientation")
    public boolean fixOrientation = false;
}
