package com.bytedance.ies.stark.framework

/**
 * Handlers are registered through HybridDevTool.addSchemaHandler and consulted by handleSchema.
 */
interface ISchemaHandler {

    /**
     * schema 或者 url 是否为支持的协议
     */
    fun isUrlSupported(url: String?): Boolean

    /**
     * 拉起 schema 或者 url
     *
     * @param url url or schema
     * @return success or not
     */
    fun handleUrl(url: String?): Boolean

}
