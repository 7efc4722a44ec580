// Stand-in for the IM SDK marker of messages carried as extensions of RequestBody / ResponseBody.
package com.bytedance.im.core.proto;

public interface IWireExtensionMsg {
}
