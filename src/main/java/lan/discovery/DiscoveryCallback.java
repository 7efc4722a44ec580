/*
 * Marker type for NsdDiscovery's callback, which NsdDiscovery casts to DiscoveryAdapter.
 */
package lan.discovery;

public interface DiscoveryCallback {
}
