// Stand-in for the boost SDK's holder of the vibrator the enhanced vibration uses, and whether it was cancelled.
package app.boost.platform;

import android.os.Vibrator;

public final class VibratorHolder {
    public static Vibrator vibrator;
    public static volatile boolean cancelled;

    private VibratorHolder() {
    }
}
