/*
 * Wraps a single name string that the constructor sets and callers may reassign.
 */
package app.bridge.models;

public class BridgeNameHolder {
    public String name;

    public BridgeNameHolder(String name) {
        this.name = name;
    }
}
