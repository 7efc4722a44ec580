package app.im.audio

import android.os.Looper
import backend.LocalBackend
import com.bytedance.im.core.internal.queue.http.HttpCallback
import com.bytedance.im.core.internal.queue.http.HttpRequest
import com.bytedance.im.core.internal.queue.http.HttpResponse
import com.bytedance.im.core.proto.Request
import com.bytedance.im.core.proto.Response
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The IM SDK posts its protobuf requests through the host bridge; these go to the chat server and answer on the main thread. */
@RunWith(RobolectricTestRunner::class)
class ImClientBridgeHttpTest {

    private class Result : HttpCallback {
        var response: HttpResponse? = null
        var failureCode: Int? = null
        override fun onResponse(response: HttpResponse, logId: String, traceId: String, code: Int) { this.response = response }
        override fun onFailure(e: Exception, logId: String, traceId: String, code: Int) { failureCode = code }
    }

    private fun post(path: String, body: ByteArray): Result {
        val result = Result()
        ImClientBridge().sendHttp(HttpRequest(LocalBackend.start() + path + "?aid=1", "application/x-protobuf", body), result)
        val end = System.currentTimeMillis() + 10_000
        while (result.response == null && result.failureCode == null && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return result
    }

    @Test
    fun aRequestReachesTheChatServerAndItsEnvelopeComesBack() {
        val request = Request.Builder().cmd(2000).sequence_id(41L).headers(mapOf("expected_user_id" to "0")).build()
        val reply = Response.ADAPTER.decode(post("/v1/im/cmd", Request.ADAPTER.encode(request)).response!!.data)
        assertEquals(41L, reply.sequence_id)
        // no user in the request: the server refuses it inside the envelope
        assertEquals(5, reply.status_code)
    }

    @Test
    fun aBodyTheServerCannotReadIsReportedAsAFailureWithItsStatus() {
        val result = post("/v1/im/cmd", "not protobuf".toByteArray())
        assertEquals(400, result.failureCode)
        assertTrue(result.response == null)
    }
}
