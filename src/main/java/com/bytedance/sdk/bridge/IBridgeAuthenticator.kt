/*
 * Checks caller data of type T against a bridge method's info and returns whether authentication
 * passes.
 */
package com.bytedance.sdk.bridge

interface IBridgeAuthenticator<T> {
    fun auth(data: T, bridgeInfo: BridgeMethodInfo): Boolean
}
