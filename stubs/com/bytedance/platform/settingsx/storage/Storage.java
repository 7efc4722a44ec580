// Stand-in for the settingsx library's storage read by the generated models: a value by node id and key, null when absent.
package com.bytedance.platform.settingsx.storage;

public interface Storage {
    Boolean getBoolean(int id, String key, int index, boolean isReflect);
}
