/*
 * Holds a stored string, the source it was saved from, and an optional parsed JSON form, all
 * nullable.
 */
package com.bytedance.sdk.xbridge.auth

import org.json.JSONObject

class LocalStorageModel (

    /**
     * 存储的字符串内容
     */
    var localStorageString:String?,

    /**
     * 保存来源
     */
    var fromType:String?,

    /**
     * 解析后的 JSON 结果
     */
    var responseJSON: JSONObject? = null
)
