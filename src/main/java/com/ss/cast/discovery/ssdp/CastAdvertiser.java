/*
 * Background thread that announces one CastDevice again four times per lease period until it is
 * stopped.
 */
package com.ss.cast.discovery.ssdp;

import com.zaltatro.cast.linkcommon.cybergarage.util.ThreadCore;

public class CastAdvertiser extends ThreadCore {

    private CastDevice device;

    public CastAdvertiser(CastDevice dev) {
        device = dev;
    }

    public CastDevice getDevice() {
        return device;
    }

    public void run() {
        long leaseTime = device.getLeaseTime();
        while (isRunnable() == true) {
            try {
                // A 1800 s lease gives 450000 ms between announcements, and an interrupt only cuts
                // the sleep short.
                Thread.sleep(leaseTime * 1000 / 4);
            } catch (InterruptedException e) {
            }
            device.announce();
        }
    }
}
