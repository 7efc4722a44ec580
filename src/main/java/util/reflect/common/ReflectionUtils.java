package util.reflect.common;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Reflection helpers.
 */
public final class ReflectionUtils {
    private ReflectionUtils() {
    }

    /** Every interface the class and its superclasses implement, with the interfaces they extend. */
    public static List<Class<?>> findAllInterfaces(Class<?> clazz) {
        Set<Class<?>> found = new LinkedHashSet<>();
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            addInterfaces(c, found);
        }
        return new ArrayList<>(found);
    }

    private static void addInterfaces(Class<?> clazz, Set<Class<?>> found) {
        for (Class<?> i : clazz.getInterfaces()) {
            if (found.add(i)) {
                addInterfaces(i, found);
            }
        }
    }
}
