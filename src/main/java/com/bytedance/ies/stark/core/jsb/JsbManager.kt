/*
 * Offers bridge-call tracking as a static facade over the IJsbService that ServiceManager
 * provides, and separately keeps a local list of debug bridge methods. Every other call forwards
 * to that service. When no service is available, each call does nothing or returns a fallback: an
 * empty list, false, null, or a fresh JsbRequest. Callers therefore cannot tell an absent service
 * from an empty result.
 */
package com.bytedance.ies.stark.core.jsb

import android.view.View

import com.bytedance.ies.stark.framework.HybridDevTool
import com.bytedance.ies.stark.framework.service.ServiceManager

import org.json.JSONObject

object JsbManager {

    /**
     * Looked up once on first use; lazy also caches a null result, so a service that becomes
     * available after that first access is never picked up.
     */
    private val jsbService: IJsbService? by lazy {
        ServiceManager.getService(IJsbService::class.java)
    }

    /**
     * Filled only by addBridgeMethod, which does not skip duplicates.
     */
    val methodList: MutableList<IBridgeMethod> by lazy {
        mutableListOf<IBridgeMethod>()
    }

    /**
     * 添加 JSB 调试请求
     */
    fun addBridgeMethod(method: IBridgeMethod) {
        // The enable flag is read on each call, so methods added while the tool is disabled are
        // dropped, not queued for later.
        if (HybridDevTool.isEnable()) {
            methodList.add(method)
        }
    }

    /**
     * 添加 Jsb 拦截器
     */
    fun addJsbInterceptor(interceptor: JsbInterceptor) {
        jsbService?.addJsbInterceptor(interceptor)
    }

    /**
     * 添加 Jsb 监听器
     */
    fun addJsbListener(jsbListener: JsbListener) {
        jsbService?.addJsbListener(jsbListener)
    }

    /**
     * 构建 Jsb 请求
     */
    fun buildRequest(target: View?): JsbRequest {
        // Without a service the caller still gets a request whose startTime is now and whose type
        // is call, but no service has seen it.
        return jsbService?.buildRequest(target) ?: JsbRequest()
    }

    /**
     * 清除实例 OR null 请求
     */
    fun clearInstanceOrNullRequest(instance: Any?) {
        jsbService?.clearInstanceOrNullRequest(instance)
    }

    /**
     * 清理实例请求
     */
    fun clearInstanceRequest(instance: Any?) {
        jsbService?.clearInstanceRequest(instance)
    }

    /**
     * 获取Jsb实例 OR null请求列表
     */
    fun getInstanceOrNullRequestList(instance: Any?): List<JsbRequest> {
        return jsbService?.getInstanceOrNullRequestList(instance) ?: arrayListOf()
    }

    /**
     * 获取实例Jsb请求列表
     */
    fun getInstanceRequestList(instance: Any?): List<JsbRequest> {
        return jsbService?.getInstanceRequestList(instance) ?: arrayListOf()
    }

    fun getJsbRequestList(): List<JsbRequest> {
        return jsbService?.getRequestList() ?: arrayListOf()
    }

    /**
     * 获取Jsb请求
     */
    fun getRequest(requestId: String?): JsbRequest? {
        return jsbService?.getRequest(requestId)
    }

    /**
     * JSB 请求拦截
     */
    fun interceptJsbRequest(name: String, params: JSONObject?): JSONObject? {
        return jsbService?.interceptJsbRequest(name, params)
    }

    /**
     * JSB 响应拦截
     */
    fun interceptJsbResponse(name: String, result: JSONObject?): JSONObject? {
        return jsbService?.interceptJsbResponse(name, result)
    }

    /**
     * 判断目标实例是否是指定Jsb请求
     */
    fun isTargetOrNullRequest(target: Any?, request: JsbRequest): Boolean {
        return jsbService?.isTargetOrNullRequest(target, request) ?: false
    }

    /**
     * 判断目标实例是否是指定Jsb请求
     */
    fun isTargetRequest(target: Any?, request: JsbRequest): Boolean {
        return jsbService?.isTargetRequest(target, request) ?: false
    }

    /**
     * 移除 Jsb 拦截器
     */
    fun removeJsbInterceptor(interceptor: JsbInterceptor) {
        jsbService?.removeJsbInterceptor(interceptor)
    }

    /**
     * 移除 Jsb 监听器
     */
    fun removeJsbListener(jsbListener: JsbListener) {
        jsbService?.removeJsbListener(jsbListener)
    }

    /**
     * 请求
     */
    fun request(request: JsbRequest) {
        jsbService?.request(request)
    }

    /**
     * 响应
     */
    fun response(requestId: String?, response: JsbResponse) {
        jsbService?.response(requestId, response)
    }
}
