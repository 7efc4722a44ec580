package app.network2

import app.network.waitOnMainLooper
import backend.SettingsEndpoints
import com.quasavex.assistantphone.pages.activities.api.ActivitiesApiService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * API calls: a service found in ApiRegistry, made by ServiceFactory and called through
 * ApiInvoker, gives an ApiResult; a failed call gives Failed, never a throw.
 */
@RunWith(RobolectricTestRunner::class)
class ApiInvokerTest {

    private val api = ActivitiesApiService::class.java

    @Before
    fun setUp() {
        SettingsEndpoints.activities.clear()
    }

    private fun fetchTabs(body: String): ApiResult<Any> {
        val service: ActivitiesApiService = ServiceFactory.create(ApiRegistry.findApiDefine(api)!!)
        val request = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body)
        val result = CoroutineScope(Dispatchers.Unconfined).async {
            ApiInvoker(service).request { it.fetchActivityTabInfo(request) }
        }
        waitOnMainLooper { result.isCompleted }
        return runBlocking { result.await() }
    }

    @Test
    fun serviceCallGivesTheAnswersData() {
        SettingsEndpoints.activities.add(JSONObject().put("id", 3).put("name", "pass"))

        val result = fetchTabs("""{"common_param":{"language":"zh"}}""")

        val data = (result as ApiResult.Success).data as List<*>
        assertEquals(listOf(mapOf("id" to 3.0, "name" to "pass")), data)
    }

    @Test
    fun nonZeroCodeGivesFailedWithTheServersMessage() {
        assertEquals(ApiResult.Failed<Any>("40001", "common_param required"), fetchTabs("{}"))
    }

    @Test
    fun httpErrorGivesFailedInsteadOfThrowing() {
        val result = fetchTabs("not json") as ApiResult.Failed

        assertEquals("-9999", result.code)
        assertTrue(result.err is HttpException)
        assertTrue(result.message.startsWith("HTTP 400"))
    }
}
