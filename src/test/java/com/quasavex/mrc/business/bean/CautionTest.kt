package com.quasavex.mrc.business.bean

import com.quasavex.mrc.business.net.CmsTemplate
import com.quasavex.mrc.business.net.CmsTemplateData
import com.quasavex.mrc.business.net.ElementInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CautionTest {

    private fun element(key: String?, value: String?) = CmsTemplateData().apply {
        element_key = key
        element_info = ElementInfo().apply { this.value = value }
    }

    @Test
    fun gameTipIsReadFromItsCmsTemplate() {
        val template = CmsTemplate().apply {
            template = "vr_mrc_game_new"
            data = listOf(
                element("game_name", "Beat Arena"),
                element("game_detail", "Stand two metres from the phone"),
                element("package_name", "com.example.beat"),
                element("unknown", "ignored"),
                element("game_name", "Beat Arena 2")
            )
        }
        val caution = Caution.parse(template)!!
        assertEquals("Beat Arena 2", caution.title)
        assertEquals("Stand two metres from the phone", caution.content)
        assertEquals("com.example.beat", caution.packageName)
        assertNull(caution.appId)
        assertNull(Caution.parse(CmsTemplate()))
        assertTrue(Caution.parse(RuntimeEnvironment.getApplication(), "no-such-gamelist.json").isEmpty())
    }

    @Test
    fun versionsAreReadAndNullKeysSkipped() {
        val template = CmsTemplate().apply {
            data = listOf(element("phone_android", "3.2.0"), element(null, "x"), element("mrc_hadset_ser", "1.4"))
        }
        val versions = VersionCompatible.parse(template)!!
        assertEquals("3.2.0", versions.phone_android)
        assertEquals("1.4", versions.mrc_hadset_ser)
        assertNull(versions.phone_ios)
    }
}
