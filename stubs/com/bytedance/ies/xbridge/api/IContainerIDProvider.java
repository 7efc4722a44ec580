// Stand-in for the xbridge SDK's container id hook: names the page (container) a bridge call comes from.
package com.bytedance.ies.xbridge.api;

public interface IContainerIDProvider {
    String provideContainerID();
}
