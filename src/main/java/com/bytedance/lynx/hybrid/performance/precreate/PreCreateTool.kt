/*
 * Lets a bridge call pre-create kit views for each container and kit type, and later hand one of
 * them to a page whose URL matches. preCreateKitViewByJsb records name-space lists under a key
 * made from the container id and kit type. It registers a pool under the prefixed form of that
 * key, then resizes the pool to the number of lists recorded. The provider returned by
 * getPreCreateWebKitViewProviderForJsb scans those records and takes a view from a matching pool.
 * removePreCreateKitView drops both the record and the pool.
 */
package com.bytedance.lynx.hybrid.performance.precreate

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebView
import android.webkit.WebViewClient
import com.bytedance.lynx.hybrid.HybridEnvironment
import com.bytedance.lynx.hybrid.base.HybridKitType
import com.bytedance.lynx.hybrid.base.IKitView
import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.performance.PreCreateKitViewNameSpace
import com.bytedance.lynx.hybrid.performance.covertToString
import com.bytedance.lynx.hybrid.service.utils.KitType
import com.bytedance.lynx.hybrid.webkit.WebKitView

object PreCreateTool {

    var preCreateKitViewNameSpaceByJsb = mutableMapOf<String, PreCreateKitViewNameSpace>()

    var PREFIX_TYPE_PRE_CREATE_KIT_VIEW_BY_JSB = "pre_create_kit_view_by_jsb_"

    /**
     * Each call adds nameSpace as one more list. For example, the third call for the same
     * container and kit type leaves three lists, so the pool is resized to 3.
     */
    fun preCreateKitViewByJsb(containerId: String, nameSpace: List<String>, kitType: KitType, autoResize: Boolean) {
        val kitTypeStr = covertToString(kitType)
        var preCreateKitViewNameSpace = preCreateKitViewNameSpaceByJsb[containerId + "-" + kitTypeStr]
        if (preCreateKitViewNameSpace == null) {
            preCreateKitViewNameSpace = PreCreateKitViewNameSpace(mutableListOf(), kitType)
            // 一个containerId对应一个KitType缓存
            preCreateKitViewNameSpaceByJsb[containerId + "-" + kitTypeStr] = preCreateKitViewNameSpace
        }
        preCreateKitViewNameSpace.data.add(nameSpace)
        // The pool is registered with size 1 and pre-created on registration. The chained resize
        // call then runs on the manager that registerKitView returns.
        HybridKitPreCreateKitViewManager.init(HybridEnvironment.instance.context).registerKitView(PREFIX_TYPE_PRE_CREATE_KIT_VIEW_BY_JSB + "-" + containerId + "-" + kitTypeStr, PreCreateInfo.Builder()
                .setKitViewFactory(object : IKitViewFactory {
                    // Only WEB requests produce a view; any other kit type gets null from this
                    // factory. The kitType parameter shadows the outer one.
                    override fun create(context: Context, kitType: KitType, autoResize: Boolean): IKitView? {
                        if (kitType == KitType.WEB) {
                            var webKitView = WebKitView(context)
                            webKitView.webViewClient = object : WebViewClient() {
                                @TargetApi(Build.VERSION_CODES.O)
                                override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
                                    // Removes the view whose renderer died from this container's
                                    // pool, using the same key as the registration.
                                    if (view is IKitView) {
                                        // drop the view whose render process died from the pre-create pool
                                        HybridKitPreCreateKitViewManager.remove(PREFIX_TYPE_PRE_CREATE_KIT_VIEW_BY_JSB + "-" + containerId + "-" + kitTypeStr, view, true)
                                    }
                                    // Returning true tells WebView that the crash was handled, so
                                    // the app process is not killed.
                                    return true
                                }
                            }
                            return webKitView
                        }
                        return null
                    }
                })
                .setSize(1)
                .preCreateKitViewWhenRegister(true)
                .setKitType(kitType)
                .setAutoResize(autoResize)
                .build())
                // 更新缓存池数量
                .resize(PREFIX_TYPE_PRE_CREATE_KIT_VIEW_BY_JSB + "-" + containerId + "-" + kitTypeStr, preCreateKitViewNameSpace.data.size)
    }

    /**
     * Clears the records and pools for both WEB and LYNX under this container id.
     */
    fun removePreCreateKitView(containerId: String) {
        removePreCreateKitView(containerId, KitType.WEB)
        removePreCreateKitView(containerId, KitType.LYNX)
    }

    fun removePreCreateKitView(containerId: String, kitType: KitType) {
        preCreateKitViewNameSpaceByJsb.remove(containerId + "-" + kitType)
        HybridKitPreCreateKitViewManager.remove(PREFIX_TYPE_PRE_CREATE_KIT_VIEW_BY_JSB + "-" + containerId + "-" + kitType)
    }

    fun getPreCreateWebKitViewProviderForJsb(): IKitViewProvider {
        return object : IKitViewProvider {
            override fun providerKitView(context: Context, hybridContext: HybridContext): IKitView? {
                var url = hybridContext.hybridParams?.loadUri?.toString() ?: ""
                // A missing or unrecognised type maps to UNKNOWN, which the check inside the loop
                // then skips.
                var kitType = when (hybridContext.hybridParams?.type) {
                    HybridKitType.WEB -> {
                        KitType.WEB
                    }
                    HybridKitType.LYNX -> {
                        KitType.LYNX
                    }
                    else -> {
                        KitType.UNKNOWN
                    }
                }
                // mutableMapOf keeps insertion order, so records are checked in the order they
                // were first created, and the first pool that returns a view wins.
                for (entry  in preCreateKitViewNameSpaceByJsb) {
                    var nameSpace = entry.value
                    if (kitType == nameSpace.kitType && kitType != KitType.UNKNOWN) {
                        // A record matches when any item in any of its lists is a substring of the
                        // URL; for example, a list holding "feed" matches a URL that contains
                        // "/feed/".
                        var matchNamespace = nameSpace.data.any {
                            return@any it.any { item ->
                                url.contains(item)
                            }
                        }
                        var key = if (matchNamespace) {
                            entry.key
                        } else {
                            null
                        }
                        // When there is no match, the key is null, and string templating turns the
                        // lookup key into the prefix followed by "-null".
                        var kitView = HybridKitPreCreateKitViewManager.get(context, PREFIX_TYPE_PRE_CREATE_KIT_VIEW_BY_JSB + "-" + key)
                        if (kitView is IKitView) {
                            return kitView
                        }
                    }
                }
                // Reached only when no record yields a kit view.
                return null
            }
        }
    }

}
