// Stand-in for the bridge SDK's reasons a downgrade strategy gives up on a call.
package com.bytedance.sdk.xbridge.registry.core_api.interfaces

enum class BridgeFailReason {
    NOT_FOUND,
    NO_PERMISSION
}
