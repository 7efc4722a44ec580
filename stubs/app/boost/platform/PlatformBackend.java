// Stand-in for the boost SDK's chip platform backend (the chip vendor's perf-lock HAL). The HAL can't be reached
// here, so init fails and the handlers built on it register nothing; boosts and releases do nothing.
package app.boost.platform;

import android.content.Context;

public class PlatformBackend {
    public boolean init(Context context) {
        return false;
    }

    public void boostCpu(long value) {
    }

    public void boostGpu(long value) {
    }

    public void boostUfs(long value) {
    }

    public void boostScene() {
    }

    public void release() {
    }
}
