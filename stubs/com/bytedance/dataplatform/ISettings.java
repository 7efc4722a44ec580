// Stand-in for the A/B experiment SDK: local settings that may override an experiment value (null: no override).
package com.bytedance.dataplatform;

import java.lang.reflect.Type;

public interface ISettings {
    <T> T getValue(String key, Type type, T defaultValue);
}
