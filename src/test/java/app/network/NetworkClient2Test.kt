package app.network

import backend.LocalBackend
import backend.SettingsEndpoints
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * NetworkClient2, the JSON client of the pay and settings code: an answer reaches the listener as
 * JSON, an answer that is not JSON as an error with the HTTP status and the body.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkClient2Test {

    private class Answer : JsonResponseListener {
        var response: JSONObject? = null
        var error: JSONObject? = null

        override fun onResponse(response: JSONObject) {
            this.response = response
        }

        override fun onError(response: JSONObject) {
            error = response
        }
    }

    @Test
    fun jsonPostGivesTheAnswer() {
        val base = LocalBackend.start()
        val answer = Answer()

        NetworkClient2.postJson("$base/api/pui/activity/tab_list", null, HashMap(), """{"common_param":{}}""", answer)
        waitOnMainLooper { answer.response != null || answer.error != null }

        assertEquals(0, answer.response!!.getInt("code"))
    }

    @Test
    fun answerThatIsNotJsonIsAnErrorWithStatusAndBody() {
        val base = LocalBackend.start()
        SettingsEndpoints.putFile("note.txt", "text/plain", "plain words".toByteArray())
        val answer = Answer()

        NetworkClient2.request("$base/files/note.txt", HashMap(), answer, false)
        waitOnMainLooper { answer.response != null || answer.error != null }

        assertEquals(200, answer.error!!.getInt("error_code"))
        assertEquals("plain words", answer.error!!.getString("error_message"))
    }

    @Test
    fun httpErrorIsAnErrorWithItsStatus() {
        val base = LocalBackend.start()
        val answer = Answer()

        NetworkClient2.request("$base/files/missing.txt", HashMap(), answer, false)
        waitOnMainLooper { answer.response != null || answer.error != null }

        assertEquals(404, answer.error!!.getInt("error_code"))
    }
}
