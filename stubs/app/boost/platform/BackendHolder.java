// Stand-in for the boost SDK's holder of the chip backend in use (null until a platform handler picks one).
package app.boost.platform;

public final class BackendHolder {
    public static PlatformBackend current;

    private BackendHolder() {
    }
}
