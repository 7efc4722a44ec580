package com.bytedance.sdk.xbridge.registry.core.api

import com.bytedance.sdk.xbridge.registry.core.IDLXBridgeMethod
import com.bytedance.sdk.xbridge.registry.core.XBridgePlatformType

/**
 * Customize the parameter model of each platform
 * and convert it to a universal parameter model.
 */
interface IPlatformDataProcessor<Data> {

    /**
     * Whether this processor handles the given platform type
     */
    fun matchPlatformType(platformType: XBridgePlatformType): Boolean

    /**
     * Converts Map to the parameter model of the platform
     */
    fun transformMapToPlatformData(map: Map<String, Any?>, methodClass: Class<out IDLXBridgeMethod>): Data?

    /**
     * Converts the platform model parameters into Map
     */
    fun transformPlatformDataToMap(data: Data, methodClass: Class<out IDLXBridgeMethod>): Map<String, Any>
}
