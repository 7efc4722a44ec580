package com.quasavex.assistantphone.event.present

import android.content.Context
import android.os.Looper
import backend.P22Endpoints
import com.quasavex.assistantphone.bean.EventHomePageData
import com.quasavex.assistantphone.event.view.EventViewImpl
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EventPresenterImplTest {
    /** The event page as the presenter sees it: what it was handed to show. */
    private class Page : EventViewImpl {
        var shown = mutableListOf<Int>()
        var calls = 0
        override fun refreshData(mList: List<EventHomePageData>) { shown = mList.map { it.id }.toMutableList(); calls++ }
        override fun loadMore(mList: List<EventHomePageData>) { shown.addAll(mList.map { it.id }); calls++ }
        override fun showException(errMsg: String?) { calls++ }
        override fun signUpSuccess(infoVal: String?) {}
        override fun signUpFail(errCode: String?, errMsg: String?) {}
        override fun signOutSuccess(infoVal: String?) {}
        override fun signOutFail(errCode: String?, errMsg: String?) {}
        override fun showLoading() {}
        override fun showError(errorType: Int, errorMsg: String?) { calls++ }
        override fun hideLoading() {}
        override fun getContexts(): Context = RuntimeEnvironment.getApplication()
    }

    private fun await(page: Page, calls: Int) {
        val end = System.currentTimeMillis() + 10_000
        while (page.calls < calls && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Before
    fun setUp() {
        P22Endpoints.events.clear()
        for (id in 1..13) {
            P22Endpoints.events[id] = JSONObject().put("title", "Event $id")
        }
    }

    @Test
    fun loadingMoreAsksForThePageAfterTheEventsShownAndAppendsIt() {
        val page = Page()
        val presenter = EventPresenterImpl().apply { attachView(page) }

        presenter.getEventHomePageData()
        await(page, 1)
        assertEquals((1..10).toList(), page.shown)

        presenter.addEventHomePageData(page.shown.map { EventHomePageData().apply { id = it } })
        await(page, 2)
        assertEquals((1..13).toList(), page.shown)
    }
}
