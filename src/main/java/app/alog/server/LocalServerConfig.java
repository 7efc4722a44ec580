package app.alog.server;

/**
 * Whether images and requests go through the local debug HTTP server; off unless a debug tool
 * switches it on.
 */
public final class LocalServerConfig {
    private static volatile boolean enabled;

    private LocalServerConfig() {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }
}
