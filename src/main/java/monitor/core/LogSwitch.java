package monitor.core;

/**
 * Whether the monitor's verbose logging is on; off unless a debug build switches it on.
 */
public final class LogSwitch {
    private static volatile boolean enabled;

    private LogSwitch() {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }
}
