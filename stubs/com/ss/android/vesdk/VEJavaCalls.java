// Stand-in for the video SDK's image-editing API (reflection helper): creates an object by class name, or null when the class is not there.
package com.ss.android.vesdk;

public final class VEJavaCalls {
    private VEJavaCalls() {
    }

    public static Object newInstance(String className, Class<?>[] parameterTypes, Object[] args) {
        try {
            return Class.forName(className).getConstructor(parameterTypes).newInstance(args);
        } catch (ReflectiveOperationException | LinkageError e) {
            return null;
        }
    }
}
