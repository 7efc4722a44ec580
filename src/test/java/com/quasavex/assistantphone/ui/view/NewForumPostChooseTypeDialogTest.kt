package com.quasavex.assistantphone.ui.view

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.quasavex.assistantphone.bean.PostTypeBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The post-type chooser keeps the forum server's moderators-only types away from plain members. */
@RunWith(RobolectricTestRunner::class)
class NewForumPostChooseTypeDialogTest {
    @Test
    fun memberLosesModeratorOnlyTypes() {
        val json = """[{"typeid":1,"name":"公告","moderators":1},{"typeid":2,"name":"交流","moderators":0}]"""
        val types: MutableList<PostTypeBean> = Gson().fromJson(json, object : TypeToken<MutableList<PostTypeBean>>() {}.type)

        NewForumPostChooseTypeDialog().setPostTypeBeanList(types, "member", "postactiviy")

        assertEquals(listOf(2), types.map { it.typeid })
    }
}
