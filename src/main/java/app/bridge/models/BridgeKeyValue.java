/*
 * Holds one pair of strings, a key and a value, fixed at construction.
 */
package app.bridge.models;

public class BridgeKeyValue {
    public final String key;
    public final String value;

    public BridgeKeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
