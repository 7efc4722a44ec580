/*
 * Fetches resource-slot definitions for a list of ids and reports the outcome through a
 * ResourceCallback. The ids are joined with commas and passed with the extra parameters to
 * NetWorkUtils. The raw string reply is parsed as JSON and checked with isSuccessful, and its data
 * object is converted by json2ResourceList. Local failures use the code 100000.
 */
package com.bytedance.imc.resource.impl.repository

import com.bytedance.imc.resource.utils.LogUtils
import com.bytedance.imc.resource.utils.NetWorkUtils
import com.bytedance.imc.resource.utils.errCode
import com.bytedance.imc.resource.utils.errMessage
import com.bytedance.imc.resource.utils.isSuccessful
import com.bytedance.imc.resource.utils.json2ResourceList
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import org.json.JSONObject

fun doRequestResourceFromResourceId(

    normalResourceList: List<String>,
    extraMaps: Map<String, String>,
    callback: ResourceCallback
) {

    // An empty id list succeeds at once with no resources and makes no network call.
    if (normalResourceList.isEmpty()){
        callback.onSucceed(resources = emptyList())
        return
    }
    NetWorkUtils.requestResourceFromResourceId(

        normalResourceList.joinToString(separator = ","),
        extraMaps, object : Callback<String> {
            // Transport failures report the exception message, or a fixed text when there is none.
            override fun onFailure(call: Call<String>?, e: Throwable?) {
                callback.onFailed(
                    errorCode = 100000,
                    errorMsg = e?.message ?: "请求异常"
                )
                LogUtils.logD(
                    StringBuilder().append("请求资源位失败 errCode:100000, errMsg:")
                        .append(e?.message ?: "请求异常").toString()
                )
            }

            // A null response, or a successful result with no "data" object, is reported
            // through onFailed.
            override fun onResponse(call: Call<String>?, response: SsResponse<String>?) {
                // This flag is set just before each callback call, so an exception thrown by the
                // callback itself is not reported a second time through onFailed in the catch
                // block.
                var delivered = false
                if (response == null) {
                    callback.onFailed(errorCode = 100000, errorMsg = "请求异常")
                    return
                }
                try {
                    response?.let {
                        // A null or non-JSON body throws here and ends in the catch block, which
                        // reports the exception message.
                        val resultJson = JSONObject(response.body())
                        if (resultJson.isSuccessful()) {
                            LogUtils.logD(resultJson.toString())
                            val dataJson = resultJson.optJSONObject("data")
                            if (dataJson != null) {
                                val resources = json2ResourceList(dataJson)
                                delivered = true
                                callback.onSucceed(
                                    resources = resources
                                )
                            } else {
                                delivered = true
                                callback.onFailed(errorCode = 100000, errorMsg = "请求异常")
                            }
                        }else{
                            delivered = true
                            // Server-side errors keep the code and message read from the reply.
                            callback.onFailed(resultJson.errCode(),resultJson.errMessage())
                        }
                    }
                } catch (exception: Exception) {
                    if (!delivered) {
                        callback.onFailed(
                            errorCode = 100000,
                            errorMsg = exception.message.toString()
                        )
                    }
                }


            }
        })
}
