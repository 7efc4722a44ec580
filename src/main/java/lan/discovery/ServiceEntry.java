package lan.discovery;

/**
 * Holds a discovered service's normalized lookup key, address and port for DiscoveryManager
 * queries.
 */
public class ServiceEntry {
    public final String key;
    public final String address;
    public final int port;

    public ServiceEntry(String key, String name, String address, int port, long time) {
        this.key = key;
        this.address = address;
        this.port = port;
    }
}
