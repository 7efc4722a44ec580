// Stand-in for the bridge SDK's platform type: the same container types as the xbridge registry's.
package com.bytedance.sdk.xbridge.registry.core

typealias XBridgePlatformType = com.bytedance.ies.xbridge.XBridgePlatformType
