/*
 * Works out how much bridge access a page URL gets by asking the bridge client whether it would
 * intercept two placeholder web bridge calls, one registered as private and one as protected. The
 * companion's init registers both names with PermissionHolder when the class is initialised. Each
 * instance then builds one reusable BridgeCall per name, and auth writes the URL into these shared
 * objects on every call. It tries private first, then protected, and falls back to public.
 */
package com.bytedance.pia.glue.bdxbridge

import android.net.Uri
import com.bytedance.pia.core.api.bridge.IAuthorizer
import com.bytedance.pia.core.bridge.binding.IAuthorizer as IBridgeAuthorizer
import com.bytedance.sdk.xbridge.auth.PermissionHolder
import com.bytedance.sdk.xbridge.protocol.entity.BridgeCall
import com.bytedance.sdk.xbridge.registry.core.IDLXBridgeMethod
import com.bytedance.sdk.xbridge.registry.core_api.BDXBridge

class BDXBridgeAuthorizer(private val bdxBridge: BDXBridge) : IAuthorizer, IBridgeAuthorizer {
    private val mockPrivateBridge: BridgeCall = BridgeCall(bdxBridge.bridgeContext).apply {
        nameSpace = Namespace
        bridgeName = PrivateBridgeName
        platform = BridgeCall.PlatForm.Web
    }
    private val mockProtectedBridge: BridgeCall = BridgeCall(bdxBridge.bridgeContext).apply {
        nameSpace = Namespace
        bridgeName = ProtectedBridgeName
        platform = BridgeCall.PlatForm.Web
    }


    // 使用内置方法检测权限
    override fun auth(url: Uri): IAuthorizer.Privilege {
        // 用 mock 的 BridgeCall 检测该 url 是否被拦截
        val dispatcher = bdxBridge.bridgeContext.bridgeClient;
        // A null result means the client would let this call through, so the URL gets that call's
        // access level. Checking private before protected lets a URL that passes both be reported
        // as Private.
        return if (dispatcher.shouldInterceptRequest(mockPrivateBridge.apply {
                this.url = url.toString()
            }) == null) {
            IAuthorizer.Privilege.Private
        } else if (dispatcher.shouldInterceptRequest(mockProtectedBridge.apply {
                this.url = url.toString()
            }) == null) {
            IAuthorizer.Privilege.Protected
        } else {
            IAuthorizer.Privilege.Public
        }
    }

    companion object {
        private const val PrivateBridgeName = "internalPrivateBridge"
        private const val ProtectedBridgeName = "internalProtectedBridge"
        private const val Namespace = "DEFAULT"
        init {
            // These registrations give the interception check an access level for each placeholder
            // name.
            PermissionHolder.onPermissionAdd(PrivateBridgeName, Namespace, IDLXBridgeMethod.Access.PRIVATE)
            PermissionHolder.onPermissionAdd(ProtectedBridgeName, Namespace, IDLXBridgeMethod.Access.PROTECT)
        }
    }
}
