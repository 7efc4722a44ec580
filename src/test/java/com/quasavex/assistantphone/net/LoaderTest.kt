package com.quasavex.assistantphone.net

import android.os.Looper
import backend.P22Endpoints
import com.quasavex.assistantphone.bean.EventHomePageData
import com.quasavex.assistantphone.net.base.BaseObserver
import com.quasavex.assistantphone.net.base.BaseResponse
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoaderTest {

    /** What one call ended in: "ok", "fail:<errno>" or "exception", plus the data on success. */
    private class Outcome<T : BaseResponse<*>> : BaseObserver<T>() {
        var result: String? = null
        var response: T? = null
        override fun onException(message: String?) { result = "exception" }
        override fun onFail(Errno: Int, Errmsg: String?) { result = "fail:$Errno" }
        override fun onSuccess(t: T) { result = "ok"; response = t }
    }

    private fun <T : BaseResponse<*>> await(outcome: Outcome<T>): Outcome<T> {
        val end = System.currentTimeMillis() + 10_000
        while (outcome.result == null && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return outcome
    }

    @Before
    fun setUp() {
        P22Endpoints.events.clear()
        P22Endpoints.events[7] = JSONObject().put("title", "Meetup").put("time_begin", "2030-01-01 10:00:00")
        P22Endpoints.events[8] = JSONObject().put("title", "Tournament")
    }

    @Test
    fun signingUpPutsTheEventInMyListAndASecondSignUpIsRefused() {
        val loader = Loader()
        assertEquals("ok", await(Outcome<BaseResponse<*>>().also { loader.signUpActivity("tok", "7", it) }).result)
        assertEquals("fail:40004", await(Outcome<BaseResponse<*>>().also { loader.signUpActivity("tok", "7", it) }).result)

        val mine = await(Outcome<BaseResponse<List<EventHomePageData>>>().also { loader.getMyEventList("tok", "1", "10", it) })
        assertEquals(listOf("Meetup"), mine.response!!.data.map { it.title })
        assertEquals(1, mine.response!!.data[0].is_member)

        val all = await(Outcome<BaseResponse<List<EventHomePageData>>>().also { loader.getEventHomePageList("other", "1", "10", it) })
        assertEquals(listOf(7, 8), all.response!!.data.map { it.id })
        assertEquals(listOf(1, 0), all.response!!.data.map { it.member_count })

        assertEquals("ok", await(Outcome<BaseResponse<*>>().also { loader.signOutActivity("tok", "7", it) }).result)
        assertEquals("fail:40007", await(Outcome<BaseResponse<*>>().also { loader.signOutActivity("tok", "7", it) }).result)
    }

    @Test
    fun anUnknownEventFailsWithTheServersErrno() {
        val detail = await(Outcome<BaseResponse<EventHomePageData>>().also { Loader().getEventDetail("tok", "99", "", it) })
        assertEquals("fail:40001", detail.result)
    }
}
