// Stand-in for the xbridge SDK's namespace provider contract: names the storage/event namespace of a container.
package com.bytedance.ies.xbridge.api;

public interface INameSpaceProvider {
    String getNameSpace();
}
