package app.download.task;

/**
 * Debug switches of the headset connection. Reachability probing of a headset's LAN address is on
 * unless a debug build turns it off.
 */
public final class DebugConfig {
    private static volatile boolean checkReachability = true;

    private DebugConfig() {
    }

    public static boolean shouldCheckReachability() {
        return checkReachability;
    }

    public static void setCheckReachability(boolean check) {
        checkReachability = check;
    }
}
