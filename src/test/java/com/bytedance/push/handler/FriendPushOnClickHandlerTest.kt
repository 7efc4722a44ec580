package com.bytedance.push.handler

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FriendPushOnClickHandlerTest {

    @Test
    fun onlyARedirectTypeFivePushOpensItsRedirectValue() {
        val request = JSONObject("""{"msg_type":"201","push_id":"p1","data":{"redirect_type":5,"redirect_value":"//assistant/friend?tab=request"}}""")
        assertEquals("//assistant/friend?tab=request", FriendPushOnClickHandler.onGetFriendPushClickUrl(request))

        val otherRedirect = JSONObject("""{"msg_type":"1000","data":{"redirect_type":3,"redirect_value":"//assistant/main_page_home"}}""")
        assertEquals("", FriendPushOnClickHandler.onGetFriendPushClickUrl(otherRedirect))
        assertEquals("", FriendPushOnClickHandler.onGetFriendPushClickUrl(JSONObject("""{"msg_type":"201"}""")))
    }
}
