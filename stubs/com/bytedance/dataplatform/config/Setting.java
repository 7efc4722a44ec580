// Stand-in for the A/B experiment SDK's read options of a setting.
package com.bytedance.dataplatform.config;

public class Setting {
    public final boolean sticky;

    public Setting(boolean sticky) {
        this.sticky = sticky;
    }

    public static Setting isSticky() {
        return new Setting(true);
    }
}
