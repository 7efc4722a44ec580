package com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity

import app.keepdialog.holder.CardNumberInputView
import app.network.waitOnMainLooper
import backend.P13Endpoints
import com.quasavex.assistantphone.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The card-bin page's card row is a CardNumberInputView: going back into the field clears its error. */
@RunWith(RobolectricTestRunner::class)
class GaltaNorCardBinRowTest {

    @Test
    fun focusingTheCardFieldAfterAnErrorShowsTheLabelAgain() {
        P13Endpoints.reset()
        val page = Robolectric.buildActivity(GaltaNorCardBinActivity::class.java).setup().get()
        assertTrue(page.y is CardNumberInputView)

        page.y.inputEdit.setText("411111")
        waitOnMainLooper { page.y.hasError }
        page.T.inputEdit.requestFocus()
        page.y.inputEdit.requestFocus()

        assertFalse(page.y.hasError)
        assertEquals(page.getString(R.string.cj_pay_card_bin_card_label), page.y.labelView.text.toString())
    }
}
