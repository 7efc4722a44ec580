// Stand-in for the hybrid kit's legacy bridge record: a bridge name, its handler and its access level.
package com.bytedance.lynx.hybrid.bridge.legacy

import com.bytedance.sdk.xbridge.registry.core.IDLXBridgeMethod

class BridgeInfo {
    var bridgeName: String = ""
    var handler: IBridgeHandler? = null
    var access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE
}
