package com.bytedance.ies.stark.core.jsb

import android.view.View

import com.bytedance.ies.stark.framework.service.IAutoService

import org.json.JSONObject

/**
 * Service behind JsbManager; every method is reached only through that facade.
 */
interface IJsbService : IAutoService {

    /**
     * 添加 Jsb 拦截器
     */
    fun addJsbInterceptor(jsbInterceptor: JsbInterceptor)

    /**
     * 添加 Jsb 监听器
     */
    fun addJsbListener(jsbListener: JsbListener)

    /**
     * 构建 Jsb 请求
     */
    fun buildRequest(target: View?): JsbRequest

    /**
     * 清除实例 OR null 请求
     */
    fun clearInstanceOrNullRequest(instance: Any?)

    /**
     * 清理实例请求
     */
    fun clearInstanceRequest(instance: Any?)

    /**
     * 获取Jsb实例 OR null请求列表
     */
    fun getInstanceOrNullRequestList(instance: Any?): List<JsbRequest>

    /**
     * 获取实例Jsb请求列表
     */
    fun getInstanceRequestList(instance: Any?): List<JsbRequest>

    /**
     * 获取Jsb请求
     */
    fun getRequest(requestId: String?): JsbRequest?

    /**
     * 获取Jsb请求列表
     */
    fun getRequestList(): List<JsbRequest>

    /**
     * JSB 请求拦截
     */
    fun interceptJsbRequest(methodName: String, params: JSONObject?): JSONObject?

    /**
     * JSB 响应拦截
     */
    fun interceptJsbResponse(methodName: String, result: JSONObject?): JSONObject?

    /**
     * 判断目标实例是否是指定Jsb请求
     */
    fun isTargetOrNullRequest(target: Any?, request: JsbRequest): Boolean

    /**
     * 判断目标实例是否是指定Jsb请求
     */
    fun isTargetRequest(target: Any?, request: JsbRequest): Boolean

    /**
     * 移除 Jsb 拦截器
     */
    fun removeJsbInterceptor(jsbInterceptor: JsbInterceptor)

    /**
     * 移除 Jsb 监听器
     */
    fun removeJsbListener(jsbListener: JsbListener)

    /**
     * 请求
     */
    fun request(jsbRequest: JsbRequest)

    /**
     * 响应
     */
    fun response(requestId: String?, jsbResponse: JsbResponse)
}
