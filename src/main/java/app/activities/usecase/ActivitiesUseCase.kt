/*
 * Fetches the activity tab list through the wrapped API service and returns the entry whose id
 * equals 3 as a PicoPassInfo. It returns null when the call fails, the entry is missing or the
 * entry has no URL.
 */
package app.activities.usecase

import app.network2.ApiInvoker as ApiCallWrapper
import app.network2.ApiResult
import com.bytedance.android.standard.tools.logging.Logger
import com.quasavex.assistantphone.pages.activities.api.ActivitiesApiService
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject

/**
 * 活动相关的UseCase 专注于业务逻辑
 */
class ActivitiesUseCase(apiService: ActivitiesApiService) {

    private val apiCaller = ApiCallWrapper(apiService)

    /**
     * 使用协程方式获取picopass的地址
     */
    suspend fun fetchPicoPassInfo(): PicoPassInfo? {

        val get = apiCaller.request {
            val commonParam = mapOf(
                "language" to "zh",
                "device_name" to "A8105",
                "os_version" to "350",
                "manifest_version_code" to "bam",
                "client_type" to 2
            )
            val requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                JSONObject(mapOf("common_param" to commonParam)).toString()
            )
            it.fetchActivityTabInfo(requestBody)
        }

        Logger.i("ActivitiesUseCase", "fetchPicoPassInfo $get")
        // Any result other than ApiResult.Success, or data that is not a list, leaves rawList
        // null, so the method returns null.
        val rawList = (get as? ApiResult.Success)?.data as? List<*>
        val item = rawList
            ?.mapNotNull { runCatching { JSONObject(it as? Map<*, *>) }.getOrNull() }
            ?.firstOrNull { it.optInt("id") == 3 }

        Logger.i("ActivitiesUseCase", " got item $item")
        if (item == null) return null

        val name = item.optString("name", "超值月卡")
        val url = item.optJSONArray("urls")?.optString(0, "")
        // An absent or empty first URL gives null, while a missing name falls back to the default
        // text.
        return if (url.isNullOrEmpty()) null else PicoPassInfo(name, url)
    }
}
