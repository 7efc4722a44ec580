/*
 * Callback contract for being told when a cast device appears or disappears.
 */
package com.ss.cast.discovery.ssdp;

public interface CastDeviceChangeListener {
    void deviceAdded(CastDevice dev);

    void deviceRemoved(CastDevice dev);
}
