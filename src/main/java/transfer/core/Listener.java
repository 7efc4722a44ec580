package transfer.core;

/**
 * Hears a headset's LAN address: a changed address for a serial number, or that it can no longer
 * be reached.
 */
public interface Listener {
    void onChanged(String sn, String ip, String port);

    void onUnreachable(String sn);
}
