/*
 * Exposes a DiscoveryManager so NsdDiscovery can hand it discovered services.
 */
package lan.discovery;

public class DiscoveryAdapter implements DiscoveryCallback {
    public final DiscoveryManager manager;

    public DiscoveryAdapter(DiscoveryManager manager2) {
        this.manager = manager2;
    }
}
