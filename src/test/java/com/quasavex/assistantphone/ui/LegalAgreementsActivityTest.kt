package com.quasavex.assistantphone.ui

import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import com.quasavex.assistantphone.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LegalAgreementsActivityTest {
    @Test
    fun legalPageListsTheDocumentsAndLinksTheIcpFilingAndBackLeaves() {
        val activity = Robolectric.buildActivity(LegalAgreementsActivity::class.java).setup().get()

        val rows = listOf(R.id.item_user_service_terms, R.id.item_business_license, R.id.item_tele_business_license,
            R.id.item_system_permissions, R.id.item_open_source_components_desc)
        rows.forEach { assertTrue(activity.findViewById<TextView>(it).hasOnClickListeners()) }

        val icp = activity.findViewById<TextView>(R.id.settings_txt_icp)
        val text = icp.text as Spanned
        val spans = text.getSpans(0, text.length, ClickableSpan::class.java)
        assertEquals(1, spans.size)
        assertEquals(0, text.getSpanStart(spans[0]))
        assertEquals(text.length, text.getSpanEnd(spans[0]))

        activity.findViewById<android.view.View>(R.id.iv_back).performClick()
        assertTrue(activity.isFinishing)
    }
}
