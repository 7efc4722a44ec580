/*
 * Converts between JSONObject and other types by looking up an IDataConvertService in
 * ServiceManager under a fully qualified class name. Every method handles JSONObject itself
 * directly, so JSONObject never needs a registered converter. For other types, when the lookup
 * yields null, the safe call makes reads and conversions return null and makes put do nothing.
 * registerConverter has to run for a class before the other calls can convert it.
 */
package com.bytedance.ies.stark.framework.service.data

import com.bytedance.ies.stark.framework.service.ServiceManager
import org.json.JSONObject

/**
 * 数据转换
 */
object DataConverter {

    /**
     * 从 JSONObject 转换成具体类型对象，如：JSONObject.fromJson(json, User.class);
     * 需要动态注册实现了 IDataConvertService 服务
     *
     * @param className 类型全路径
     */
    fun fromJSONObject(json: JSONObject?, className: String): Any? {
        // This check comes before the null check, so asking for JSONObject with a null json
        // returns null here without any lookup.
        if (className == JSONObject::class.java.name) {
            return json
        }
        if (json == null) {
            return null
        }
        return ServiceManager.getService(
            IDataConvertService::class.java,
            className
        )?.fromJSONObject(json)
    }

    /**
     * 从具体类型对象中读取字段，如：User.get(obj, "name")
     * 默认支持 JSONObject
     * 需要动态注册实现了 IDataConvertService 服务
     */
    fun get(data: Any, key: String): Any? {
        if (data is JSONObject) {
            return data.opt(key)
        }
        // The key is the name of data's runtime class, so an instance of a subclass is looked up
        // under its own name, not its parent's.
        return ServiceManager.getService(
            IDataConvertService::class.java,
            data::class.java.name
        )?.get(data, key)
    }

    /**
     * 向具体类型对象中写入字段，如：User.put(obj, "name", value)
     * 默认支持 JSONObject
     * 需要动态注册实现了 IDataConvertService 服务
     */
    fun put(data: Any, key: String, value: Any) {
        if (data is JSONObject) {
            // JSONObject.put throws JSONException for non-finite numbers such as NaN.
            data.put(key, value)
            return
        }
        ServiceManager.getService(
            IDataConvertService::class.java,
            data::class.java.name
        )?.put(data, key, value)
    }

    /**
     * 注册转换类，由开发者自己实现，需要支持对象转 JSONObject，JSONObject 反向转成对象
     *
     * @param className 类型全路径
     */
    fun registerConverter(
        dataConvertService: IDataConvertService,
        className: String
    ) {
        // Registers under the same pair of IDataConvertService and class name that the other
        // methods look up.
        ServiceManager.registerService(
            IDataConvertService::class.java,
            dataConvertService,
            className
        )
    }

    /**
     * 对象转 JSONObject，通过注册路径映射查找相应转换类
     * 需要动态注册实现了 IDataConvertService 服务
     */
    fun toJSONObject(data: Any?): JSONObject? {
        if (data is JSONObject) {
            return data
        }
        if (data == null) {
            return null
        }
        return ServiceManager.getService(
            IDataConvertService::class.java,
            data::class.java.name
        )?.toJSONObject(data)
    }

}
