package com.bytedance.ies.stark.framework.service.remote

import android.os.Handler
import android.os.Looper
import com.bytedance.ies.stark.framework.service.ServiceManager
import com.bytedance.ies.stark.framework.service.json.IJsonService
import java.lang.reflect.ParameterizedType
import java.lang.reflect.WildcardType
import org.json.JSONArray
import org.json.JSONObject

/**
 * Turns a BaseResponse into a typed result for subclasses that override onSuccess and onFailed.
 * The target type comes by reflection from the generic argument a subclass passes to HttpCallback,
 * for example an object : HttpCallback<List<User>>() {}. onResponse picks a parser from that type
 * and posts both outcomes to a main-thread Handler.
 */
open class HttpCallback<T> {

    private var isList = false

    // Resolves T from the subclass's generic superclass; for List<X> the element class X is used
    private val type: Class<out Any> by lazy {
        val genericSuperClass = javaClass.genericSuperclass
        // When the direct superclass is not parameterized, as with a plain HttpCallback instance,
        // this throws. type is first read inside onResponse's try, so that error reaches onFailed
        // with code -1.
        val typeArgument = (genericSuperClass as ParameterizedType?)!!.actualTypeArguments[0]
        if (typeArgument is ParameterizedType) {
            val outerType = typeArgument.rawType
            if (outerType == List::class.java) {
                // isList is set only while this lazy block runs, so it is valid only after type
                // has been read. onResponse reads type in its first branch, before it checks
                // isList.
                isList = true
                val argument = typeArgument.actualTypeArguments[0]
                // The element class is the first upper bound of a wildcard, so List<? extends
                // User> gives User.
                val inner = (argument as WildcardType).upperBounds[0]
                return@lazy inner as Class<out Any>
            }
        }
        typeArgument as Class<out Any>
    }

    private val handler = Handler(Looper.getMainLooper())

    /**
     * If the lookup yields null, list and object targets produce null, and that null is passed to
     * onSuccess.
     */
    private val jsonService by lazy {
        ServiceManager.getService(IJsonService::class.java)
    }

    open fun onSuccess(data: T) {

    }

    open fun onFailed(e: HttpException) {

    }

    fun onResponse(resp: BaseResponse) {
        try {
            // Only code 1 counts as success; a failed response is reported before parsing.
            if (resp.code != 1) {
                handler.post {
                    onFailed(HttpException(resp.code, resp.message))
                }
                return
            }
            // Branch order matters here. Object is assignable from String, so a callback typed Any
            // receives the raw data string.
            val data = if (type.isAssignableFrom(String::class.java)) {
                resp.data
            } else if (type.isAssignableFrom(JSONArray::class.java)) {
                // The JSONArray and JSONObject constructors throw on malformed data, and the outer
                // catch reports that as -1.
                JSONArray(resp.data)
            } else if (type.isAssignableFrom(JSONObject::class.java)) {
                JSONObject(resp.data)
            } else if (isList) {
                // resp.data!! throws when data is null, which also ends in onFailed with -1.
                jsonService?.toList(resp.data!!, type)
            } else {
                jsonService?.fromJson(resp.data!!, type)
            }
            // Callbacks always run on the main thread; a parse error above reports -1.
            handler.post {
                try {
                    // The cast to T is unchecked, so a mismatched type surfaces only inside
                    // onSuccess, where it is caught as -1 too.
                    onSuccess(data as T)
                } catch (e: Exception) {
                    onFailed(HttpException(-1, e.localizedMessage))
                }
            }
        } catch (e: Exception) {
            handler.post {
                onFailed(HttpException(-1, e.localizedMessage))
            }
        }
    }

}
