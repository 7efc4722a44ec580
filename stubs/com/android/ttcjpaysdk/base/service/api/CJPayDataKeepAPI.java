// Stand-in for the pay SDK's data-keep API: hands on to the generated <Target>$$GaltaNorData$$Index classes of com.android.ttcjpaysdk.base.service.
package com.android.ttcjpaysdk.base.service.api;

import java.lang.reflect.Method;

public final class CJPayDataKeepAPI {
    private static final String INDEX_PACKAGE = "com.android.ttcjpaysdk.base.service.";

    private CJPayDataKeepAPI() {
    }

    public static void autoWiredData(Object data, Object target) {
        call("autoWiredData", data, target);
    }

    public static void restoreData(Object data, Object target) {
        call("restoreData", data, target);
    }

    public static void saveData(Object data, Object target) {
        call("saveData", data, target);
    }

    // Walks up from the target's class and runs the index of every class that has one, so a page is wired as
    // itself and as each wired page or base it extends.
    private static void call(String name, Object data, Object target) {
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Method m;
            try {
                m = Class.forName(INDEX_PACKAGE + c.getSimpleName() + "$$GaltaNorData$$Index")
                        .getMethod(name, Object.class, Object.class);
            } catch (ClassNotFoundException | NoSuchMethodException e) {
                continue;
            }
            try {
                m.invoke(null, data, target);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e.getCause() != null ? e.getCause() : e);
            }
        }
    }
}
