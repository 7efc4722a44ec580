// Stand-in for the xbridge SDK's container id provider contract: a bridge method asks it which container (page) it serves.
package com.bytedance.ies.xbridge.api;

public interface IContainerIDProvider {
    String provideContainerID();
}
