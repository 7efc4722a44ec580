// Stand-in for the install SDK's advertising-id options: whether to prefetch the id and how long to wait for it.
package com.bytedance.bdinstall.intf;

public interface IAdIdConfig {
    boolean enablePrefetchAdId();

    long getAdIdWaitTime();
}
