package com.bytedance.ies.stark.framework.service.data

import org.json.JSONObject

/**
 * 数据转换服务，需要通过 DataConverter 动态注册实现
 */
interface IDataConvertService {

    /**
     * 从 JSONObject 转换成具体类型对象，如：JSONObject.fromJson(json, User.class);
     */
    fun fromJSONObject(json: JSONObject): Any?

    /**
     * 从具体类型对象中读取字段，如：User.get(obj, "name")
     */
    fun get(data: Any, key: String): Any?

    /**
     * 向具体类型对象中写入字段，如：User.put(obj, "name", value)
     */
    fun put(data: Any, key: String, value: Any)

    /**
     * 对象转 JSONObject
     */
    fun toJSONObject(data: Any): JSONObject?

}
