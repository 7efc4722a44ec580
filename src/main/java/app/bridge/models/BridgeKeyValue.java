package app.bridge.models;

public class BridgeKeyValue {
    /**
     * Both arguments are ignored; nothing is stored.
     */
    public BridgeKeyValue(String key, String value) {}
}
