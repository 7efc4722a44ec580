// Stand-in for the A/B experiment SDK: the JSON codec the app hands it.
package com.bytedance.dataplatform;

import java.lang.reflect.Type;

public interface ISerializationService {
    String object2Json(Object instance);

    <T> T parseObject(String input, Type type);
}
