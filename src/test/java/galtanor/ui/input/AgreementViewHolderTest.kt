package galtanor.ui.input

import android.view.LayoutInflater
import android.view.View
import com.quasavex.assistantphone.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The agreement row of the wallet forms: its checkbox toggles, the tip text toggles it too, compact mode is fixed at agreed. */
@RunWith(RobolectricTestRunner::class)
class AgreementViewHolderTest {
    private fun row(compact: Boolean): AgreementViewHolder {
        val app = RuntimeEnvironment.getApplication()
        return AgreementViewHolder(LayoutInflater.from(app).inflate(R.layout.cj_pay_view_agreement_checkbox, null), compact)
    }

    @Test
    fun checkboxAndTipToggleTheAgreement() {
        val holder = row(false)
        assertEquals(0, holder.checkbox.tag)

        holder.checkboxLayout.performClick()
        assertEquals(1, holder.checkbox.tag)
        assertEquals(View.VISIBLE, holder.checkboxBg.visibility)

        Thread.sleep(600) // one click per 500 ms gets through
        holder.tip.performClick()
        assertEquals(0, holder.checkbox.tag)
        assertEquals(View.GONE, holder.checkboxBg.visibility)
    }

    @Test
    fun compactRowStaysAgreed() {
        val holder = row(true)
        assertEquals(View.GONE, holder.checkboxLayout.visibility)
        holder.tip.performClick()
        assertEquals(1, holder.checkbox.tag)
    }
}
