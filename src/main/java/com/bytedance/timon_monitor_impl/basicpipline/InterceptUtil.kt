/*
 * Builds the value a blocked API call returns instead of its real result, from a ReturnConfig and
 * the call's return-type name. handleInterceptResult turns away blank return types and two fixed
 * ids with a false result, and answers "void" with true and null. With no defaultValue text, it
 * derives a default from the return type and any configured defaultResult. Otherwise it parses
 * defaultValue as JSON, through Gson with a type rebuilt by reflection when typeInfo is set, or
 * from the return-type name alone. Any exception while parsing is logged and gives a false result.
 */
package com.bytedance.timon_monitor_impl.basicpipline

import com.bytedance.helios.api.config.ReturnConfig
import com.bytedance.helios.api.config.TypeInfo
import com.bytedance.helios.api.pipeline.ApiCallResult
import com.bytedance.helios.sdk.rule.degrade.ParameterizedTypeImpl
import com.bytedance.helios.sdk.rule.degrade.getDefaultResultByReturnType
import com.bytedance.helios.sdk.rule.degrade.getResultByReturnType
import com.bytedance.helios.sdk.utils.GsonUtils
import com.bytedance.timonbase.TMLogger
import java.lang.reflect.Type

object InterceptUtil {

    private const val TAG = "Helios-Intercept-Api"

    /**
     * Rebuilds a generic Type from class names, recursing into argument TypeInfos, so that Gson
     * keeps generic arguments. For example, raw java.util.List with one argument java.lang.String
     * becomes List<String>. Class.forName throws for a name it cannot load, and
     * handleInterceptResult's try block catches that.
     */
    private fun getParameterizedType(info: TypeInfo): Type {
        val rawType = Class.forName(info.rawTypeName)
        val ownerType = info.ownerTypeName?.run { Class.forName(this) }
        val arguments = info.argumentTypeNames?.map { getParameterizedType(it) }?.toTypedArray() ?: emptyArray()
        return ParameterizedTypeImpl(
            rawType,
            ownerType,
            arguments
        )
    }

    /**
     * The raw type name "null" gives a null result without reading the JSON.
     */
    private fun getResultByTypeInfo(json: String, info: TypeInfo): Any? = if(info.rawTypeName == "null"){
        null
    }else{
        GsonUtils.fromJson(json, getParameterizedType(info))
    }

    fun handleInterceptResult(apiId: Int, config: ReturnConfig?, returnType: String?): ApiCallResult {
        // A null or blank returnType is not handled, so the result is false with a null value.
        if (returnType.isNullOrBlank()) {
            TMLogger.i(TAG, "handleInterceptResult id=$apiId returnType is null")
            return ApiCallResult(false, null)
        }
        // These two ids are declined here with a false result, before any config is read.
        if (apiId == 102600 || apiId == 102601) {
            TMLogger.i(TAG, "handleInterceptResult id=$apiId ignore because replace parameter")
            return ApiCallResult(false, null)
        }
        //return type is void
        if (returnType == "void") {
            return ApiCallResult(true, null)
        }

        // oldDefaultResult is used only when defaultValue is null or blank; typeInfo is used only
        // when it is not.
        val oldDefaultResult = config?.defaultResult
        var defaultValue = config?.defaultValue
        val typeInfo = config?.typeInfo
        // A null config also lands here, with both the defaultResult and defaultValue arguments
        // null.
        if (defaultValue.isNullOrBlank()) {
            val newDefaultResult = getDefaultResultByReturnType(
                returnObj = oldDefaultResult,
                typeStr = returnType
            )
            TMLogger.i(TAG, "handleInterceptResult id=$apiId} defaultResult=${oldDefaultResult} returnType=$returnType default result=$newDefaultResult")
            return ApiCallResult(true, newDefaultResult)
        } else {
            // The try covers class loading and JSON parsing, so a bad class name or bad JSON gives
            // a false result instead of throwing.
            try {
                val newDefaultResult = if (typeInfo != null) {
                    TMLogger.i(TAG, "handleInterceptResult id=$apiId defaultValue=$defaultValue typeInfo=$typeInfo")
                    getResultByTypeInfo(defaultValue, typeInfo)
                } else {
                    TMLogger.i(TAG, "handleInterceptResult id=$apiId defaultValue=$defaultValue returnType=$returnType")
                    getResultByReturnType(defaultValue, returnType)
                }
                TMLogger.i(TAG, "handleInterceptResult id=$apiId config result=$newDefaultResult")
                return ApiCallResult(true, newDefaultResult)
            } catch (e: Exception) {
                TMLogger.e(TAG, "handleInterceptResult failed: ${e.message}")
                return ApiCallResult(false, null)
            }
        }
    }

}
