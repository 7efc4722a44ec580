// Stand-in for the web core SDK's reflection helper: the public methods of an implementation class, by name.
package com.bytedance.lynx.webview.util;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class InterfaceUtils {
    /** Methods of the named class that share a name with the wrapper's own; empty when the class is absent. */
    public static Map<String, Method> ReflectNameToMethod(Class<?> wrapper, String implClassName) {
        Map<String, Method> map = new HashMap<>();
        try {
            Class<?> impl = Class.forName(implClassName);
            for (Method m : impl.getMethods()) {
                for (Method w : wrapper.getMethods()) {
                    if (w.getName().equals(m.getName())) map.put(m.getName(), m);
                }
            }
        } catch (ClassNotFoundException ignored) {
        }
        return map;
    }
}
