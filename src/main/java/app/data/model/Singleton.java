/*
 * The private constructor and nested holder give one instance, created when the holder class first
 * loads.
 */
package app.data.model;

public final class Singleton {

    public static final class InstanceHolder {
        public static final Singleton instance = new Singleton();
    }

    private Singleton() {
    }
}
