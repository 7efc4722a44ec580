// Stand-in for the xbridge SDK's namespace hook: the storage/event namespace of the calling container.
package com.bytedance.ies.xbridge.api;

public interface INameSpaceProvider {
    String getNameSpace();
}
