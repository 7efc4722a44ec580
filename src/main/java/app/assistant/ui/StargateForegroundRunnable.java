/*
 * Shared task that logs a line and then tells StargateManager.INSTANCE the app came to the
 * foreground. One instance is reused because it captures nothing.
 */
package app.assistant.ui;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.quasavex.stargate.StargateManager;
import com.quasavex.assistantphone.ui.MainActivity;

public final class StargateForegroundRunnable implements Runnable {
    public static final StargateForegroundRunnable instance = new StargateForegroundRunnable();

    @Override
    public final void run() {
        int i = MainActivity.DEFAULT_INDEX;
        Logger.i("MainActivity", "call StargateManager.INSTANCE.onAppForeground");
        StargateManager.INSTANCE.onAppForeground();
    }
}
