package com.quasavex.assistantphone.utils

import com.bytedance.mpaas.router.IForumUrlService
import com.bytedance.news.common.service.manager.ServiceManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ForumUrlServiceTest {
    @Test
    fun anIdComesFromThePostPathOrTheDetailsFragmentElseItIsEmpty() {
        val parser = ServiceManager.getService(IForumUrlService::class.java)
        assertEquals("42", parser.parseItemId("https://bbs.vrhome.example/hybrid-new/post/42"))
        assertEquals("7", parser.parseItemId("https://bbs-test.vendor.example/h5/#/details?id=7"))
        assertEquals("", parser.parseItemId("https://example.org/nothing/here"))
    }
}
