// Stand-in for the xbridge SDK's streamed network connection handed to a stream callback.
package com.bytedance.ies.xbridge.base.runtime.network;

public abstract class AbsStreamConnection {
}
