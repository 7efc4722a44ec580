package app.core2;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Parameters every request of the app carries besides the device ones, such as the serial numbers
 * of the bound headsets ("pico_did").
 */
public final class CommonParams {
    public static final ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();

    private CommonParams() {
    }
}
