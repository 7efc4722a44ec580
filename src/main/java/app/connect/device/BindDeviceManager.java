/*
 * Exposes one shared BindDeviceManager through a nested holder class and declares an empty
 * listener type.
 */
package app.connect.device;

public class BindDeviceManager {
    private BindDeviceManager() {
    }

    public static class BindManagerHolder {
        public static final BindDeviceManager instance = new BindDeviceManager();
    }

    public interface BindDeviceListener {
    }
}
