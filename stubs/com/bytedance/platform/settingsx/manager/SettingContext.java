// Stand-in for the settingsx library's context handed to generated settings classes: their storage and whether models are filled by reflection.
package com.bytedance.platform.settingsx.manager;

import com.bytedance.platform.settingsx.storage.Storage;

public class SettingContext {
    public Storage storage;
    public boolean isReflect;

    public SettingContext(Storage storage, boolean isReflect) {
        this.storage = storage;
        this.isReflect = isReflect;
    }
}
